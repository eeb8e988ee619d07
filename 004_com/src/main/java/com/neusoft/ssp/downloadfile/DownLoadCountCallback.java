package com.neusoft.ssp.downloadfile;

import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.neusoft.ssp.download.http.HttpGetJsonBackCall;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

/**
 * Callback that passes both the raw reply and the parsed bean to a DownLoadListener.
 */
class DownLoadCountCallback
  implements HttpGetJsonBackCall
{
  final DownLoadApi downLoadApi;
  private final DownLoadListener listener;

  DownLoadCountCallback(DownLoadApi paramDownLoadApi, DownLoadListener paramDownLoadListener)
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
    Log.v("cong", "reuslt json:" + paramString2);
    // The raw JSON goes to onSuccess(String) before the status is checked, so a listener can see
    // onSuccess and then onFailure for the same reply.
    this.listener.onSuccess(paramString2);
    Log.v("cong", "onSuccessMessage");
    FirstJsonBean localFirstJsonBean = this.downLoadApi.getJsonToObject(paramString2);
    // Only status "200" reaches onSuccess(FirstJsonBean); another status is sent on unchanged, and
    // a null one becomes "500".
    if ((localFirstJsonBean.getStatus() != null) && (localFirstJsonBean.getStatus().equals("200")))
      this.listener.onSuccess(localFirstJsonBean);
    else if (localFirstJsonBean.getStatus() != null)
      this.listener.onFailure(localFirstJsonBean.getStatus());
    else
      this.listener.onFailure("500");
  }
}
