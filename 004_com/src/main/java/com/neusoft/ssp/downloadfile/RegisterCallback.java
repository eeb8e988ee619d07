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

  RegisterCallback(DownLoadApi paramDownLoadApi, DownLoadListener paramDownLoadListener)
  {
    this.downLoadApi = paramDownLoadApi;
    this.listener = paramDownLoadListener;
  }

  public void onFailureMessage(String paramString, RequestParams paramRequestParams)
  {
    // Logging comes first here, so an exception from toString() would stop the listener from being
    // called.
    Log.e("cl", paramRequestParams.toString());
    this.listener.onFailure("与服务器连接失败!");
  }

  public void onSuccessMessage(String paramString1, RequestParams paramRequestParams, String paramString2)
  {
    Log.v("cl", "onSuccessMessage");
    this.downLoadApi.getJsonToObject(paramString2);
    Log.v("cl", "reuslt json:" + paramString2);
    // onSuccess(String) runs for every reply that arrives, whatever its status.
    this.listener.onSuccess(paramString2);
    Log.v("cl", "onSuccessMessage");
    FirstJsonBean localFirstJsonBean = this.downLoadApi.getJsonToObject(paramString2);
    // Status "200" goes to onSuccess(bean); another status is passed on as the failure code, and
    // null becomes "500".
    if ((localFirstJsonBean.getStatus() != null) && (localFirstJsonBean.getStatus().equals("200")))
      this.listener.onSuccess(localFirstJsonBean);
    else if (localFirstJsonBean.getStatus() != null)
      this.listener.onFailure(localFirstJsonBean.getStatus());
    else
      this.listener.onFailure("500");
  }
}
