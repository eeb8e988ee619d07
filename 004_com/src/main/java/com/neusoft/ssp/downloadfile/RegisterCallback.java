/*
 * Passes an HTTP reply to a DownLoadListener. Every reply first reaches onSuccess(String) as raw
 * text. Then status "200" adds onSuccess with the parsed bean, another status goes to onFailure
 * unchanged, and a missing status gives onFailure("500"). A transport failure reports a readable
 * connection message.
 */
package com.neusoft.ssp.downloadfile;

import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.neusoft.ssp.download.http.HttpGetJsonBackCall;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

/**
 * Same as LoginCallback, except the params are logged before the listener is told of a
 * failure.
 */
class RegisterCallback
  implements HttpGetJsonBackCall
{
  final DownLoadApi downLoadApi;
  private final DownLoadListener listener;

  RegisterCallback(DownLoadApi downLoadApi, DownLoadListener listener)
  {
    this.downLoadApi = downLoadApi;
    this.listener = listener;
  }

  public void onFailureMessage(String url, RequestParams params)
  {
    Log.e("cl", params.toString());
    this.listener.onFailure("与服务器连接失败!");
  }

  public void onSuccessMessage(String url, RequestParams params, String result)
  {
    Log.v("cl", "onSuccessMessage");
    this.downLoadApi.getJsonToObject(result);
    Log.v("cl", "reuslt json:" + result);
    this.listener.onSuccess(result);
    Log.v("cl", "onSuccessMessage");
    FirstJsonBean firstJson = this.downLoadApi.getJsonToObject(result);
    // Checking for null before equals sends a reply with no status field down the "500" path
    // instead of throwing.
    if ((firstJson.getStatus() != null) && (firstJson.getStatus().equals("200")))
      this.listener.onSuccess(firstJson);
    else if (firstJson.getStatus() != null)
      this.listener.onFailure(firstJson.getStatus());
    else
      this.listener.onFailure("500");
  }
}
