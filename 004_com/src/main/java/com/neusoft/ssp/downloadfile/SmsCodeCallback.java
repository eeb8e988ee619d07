package com.neusoft.ssp.downloadfile;

import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.neusoft.ssp.download.http.HttpGetJsonBackCall;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

/**
 * Same handling as DownLoadCountCallback, except the raw reply is not logged.
 */
class SmsCodeCallback
  implements HttpGetJsonBackCall
{
  final DownLoadApi downLoadApi;
  private final DownLoadListener listener;

  SmsCodeCallback(DownLoadApi paramDownLoadApi, DownLoadListener paramDownLoadListener)
  {
    this.downLoadApi = paramDownLoadApi;
    this.listener = paramDownLoadListener;
  }

  public void onFailureMessage(String paramString, RequestParams paramRequestParams)
  {
    Log.v("cong", "onFailureMessage");
    this.listener.onFailure("500");
  }

  public void onSuccessMessage(String paramString1, RequestParams paramRequestParams, String paramString2)
  {
    // onSuccess(String) always fires first, even when the status below leads to onFailure.
    this.listener.onSuccess(paramString2);
    Log.v("cong", "onSuccessMessage");
    FirstJsonBean localFirstJsonBean = this.downLoadApi.getJsonToObject(paramString2);
    // Status "200" means success; any other status string is handed on as the failure code, and a
    // null status becomes "500".
    if ((localFirstJsonBean.getStatus() != null) && (localFirstJsonBean.getStatus().equals("200")))
      this.listener.onSuccess(localFirstJsonBean);
    else if (localFirstJsonBean.getStatus() != null)
      this.listener.onFailure(localFirstJsonBean.getStatus());
    else
      this.listener.onFailure("500");
  }
}
