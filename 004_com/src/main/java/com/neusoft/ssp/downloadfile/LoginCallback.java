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

  LoginCallback(DownLoadApi paramDownLoadApi, DownLoadListener paramDownLoadListener)
  {
    this.downLoadApi = paramDownLoadApi;
    this.listener = paramDownLoadListener;
  }

  public void onFailureMessage(String paramString, RequestParams paramRequestParams)
  {
    // The failure text is delivered before the request params are logged; a request error gives
    // text, not a code.
    this.listener.onFailure("与服务器连接失败!");
    Log.e("cl", paramRequestParams.toString());
  }

  public void onSuccessMessage(String paramString1, RequestParams paramRequestParams, String paramString2)
  {
    Log.v("cl", "onSuccessMessage");
    this.downLoadApi.getJsonToObject(paramString2);
    Log.v("cl", "reuslt json:" + paramString2);
    // Raw JSON is delivered before the status is known; a failure may follow for this same reply.
    this.listener.onSuccess(paramString2);
    Log.v("cl", "onSuccessMessage");
    FirstJsonBean localFirstJsonBean = this.downLoadApi.getJsonToObject(paramString2);
    // Only "200" counts as success; a non-null status is passed on, and null maps to "500".
    if ((localFirstJsonBean.getStatus() != null) && (localFirstJsonBean.getStatus().equals("200")))
      this.listener.onSuccess(localFirstJsonBean);
    else if (localFirstJsonBean.getStatus() != null)
      this.listener.onFailure(localFirstJsonBean.getStatus());
    else
      this.listener.onFailure("500");
  }
}
