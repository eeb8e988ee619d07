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

  GpsInfoUpCallback(DownLoadApi paramDownLoadApi, DownLoadListener paramDownLoadListener)
  {
    this.downLoadApi = paramDownLoadApi;
    this.listener = paramDownLoadListener;
  }

  public void onFailureMessage(String paramString, RequestParams paramRequestParams)
  {
    // The listener gets a message text here, while server errors below give status codes, so
    // onFailure receives both kinds of string.
    this.listener.onFailure("与服务器连接失败!");
    Log.e("cl", paramRequestParams.toString());
  }

  public void onSuccessMessage(String paramString1, RequestParams paramRequestParams, String paramString2)
  {
    Log.v("cl", "onSuccessMessage");
    this.downLoadApi.getJsonToObject(paramString2);
    Log.v("cl", "reuslt json:" + paramString2);
    // Always called, even when the status check below ends in onFailure.
    this.listener.onSuccess(paramString2);
    Log.v("cl", "onSuccessMessage");
    FirstJsonBean localFirstJsonBean = this.downLoadApi.getJsonToObject(paramString2);
    // Status "200" is success; another status is passed on as is; a missing status becomes "500".
    if ((localFirstJsonBean.getStatus() != null) && (localFirstJsonBean.getStatus().equals("200")))
      this.listener.onSuccess(localFirstJsonBean);
    else if (localFirstJsonBean.getStatus() != null)
      this.listener.onFailure(localFirstJsonBean.getStatus());
    else
      this.listener.onFailure("500");
  }
}
