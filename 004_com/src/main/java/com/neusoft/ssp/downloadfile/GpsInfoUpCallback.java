/*
 * Routes an HTTP reply to a DownLoadListener. The raw string reaches onSuccess(String) before any
 * status check. The parsed status then picks onSuccess with the bean for "200", onFailure with the
 * status otherwise, or onFailure("500") when no status is present.
 */
package com.neusoft.ssp.downloadfile;

import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.neusoft.ssp.download.http.HttpGetJsonBackCall;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

/**
 * Like UserAdviceCallback, but a transport failure gives a readable message instead of "500".
 */
class GpsInfoUpCallback
  implements HttpGetJsonBackCall
{
  final DownLoadApi downLoadApi;
  private final DownLoadListener listener;

  GpsInfoUpCallback(DownLoadApi downLoadApi, DownLoadListener listener)
  {
    this.downLoadApi = downLoadApi;
    this.listener = listener;
  }

  public void onFailureMessage(String url, RequestParams params)
  {
    // The listener is told before the params are logged; RegisterCallback does these two steps in
    // the opposite order.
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
