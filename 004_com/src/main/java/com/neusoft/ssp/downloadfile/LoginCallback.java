/*
 * Delivers an HTTP reply to a DownLoadListener. Every reply first reaches onSuccess(String) with
 * the raw text. That is followed by onSuccess with the parsed bean when the status is "200",
 * onFailure with the status code otherwise, or onFailure("500") when the bean has no status.
 */
package com.neusoft.ssp.downloadfile;

import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.neusoft.ssp.download.http.HttpGetJsonBackCall;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

/**
 * Same flow as GpsInfoUpCallback: the raw reply is delivered first, then a result based on the
 * status.
 */
class LoginCallback
  implements HttpGetJsonBackCall
{
  final DownLoadApi downLoadApi;
  private final DownLoadListener listener;

  LoginCallback(DownLoadApi downLoadApi, DownLoadListener listener)
  {
    this.downLoadApi = downLoadApi;
    this.listener = listener;
  }

  public void onFailureMessage(String url, RequestParams params)
  {
    // A transport failure reports a readable connection message rather than a numeric code, so a
    // listener that shows the error gets text.
    this.listener.onFailure("与服务器连接失败!");
    Log.e("cl", params.toString());
  }

  public void onSuccessMessage(String url, RequestParams params, String result)
  {
    Log.v("cl", "onSuccessMessage");
    this.downLoadApi.getJsonToObject(result);
    Log.v("cl", "reuslt json:" + result);
    this.listener.onSuccess(result);
    Log.v("cl", "onSuccessMessage");
    FirstJsonBean firstJson = this.downLoadApi.getJsonToObject(result);
    if ((firstJson.getStatus() != null) && (firstJson.getStatus().equals("200")))
      this.listener.onSuccess(firstJson);
    else if (firstJson.getStatus() != null)
      this.listener.onFailure(firstJson.getStatus());
    else
      this.listener.onFailure("500");
  }
}
