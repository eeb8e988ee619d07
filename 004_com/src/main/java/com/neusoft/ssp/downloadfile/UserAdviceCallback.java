package com.neusoft.ssp.downloadfile;

import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.neusoft.ssp.download.http.HttpGetJsonBackCall;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

/**
 * DownLoadListener callback; the body is parsed twice, and only the second result is used.
 */
class UserAdviceCallback
  implements HttpGetJsonBackCall
{
  final DownLoadApi downLoadApi;
  private final DownLoadListener listener;

  UserAdviceCallback(DownLoadApi paramDownLoadApi, DownLoadListener paramDownLoadListener)
  {
    this.downLoadApi = paramDownLoadApi;
    this.listener = paramDownLoadListener;
  }

  public void onFailureMessage(String paramString, RequestParams paramRequestParams)
  {
    Log.v("cong", "onFailureMessage");
    // A transport failure is reported as "500", the same code as a reply with no status.
    this.listener.onFailure("500");
  }

  public void onSuccessMessage(String paramString1, RequestParams paramRequestParams, String paramString2)
  {
    Log.v("cong", "onSuccessMessage");
    this.downLoadApi.getJsonToObject(paramString2);
    Log.v("cong", "reuslt json:" + paramString2);
    // The raw text is delivered before the status check, so onSuccess(String) does not mean the
    // server accepted the request.
    this.listener.onSuccess(paramString2);
    Log.v("cong", "onSuccessMessage");
    FirstJsonBean localFirstJsonBean = this.downLoadApi.getJsonToObject(paramString2);
    // Status "200" is passed to onSuccess(FirstJsonBean); any other non-null status goes to
    // onFailure, and null becomes "500".
    if ((localFirstJsonBean.getStatus() != null) && (localFirstJsonBean.getStatus().equals("200")))
      this.listener.onSuccess(localFirstJsonBean);
    else if (localFirstJsonBean.getStatus() != null)
      this.listener.onFailure(localFirstJsonBean.getStatus());
    else
      this.listener.onFailure("500");
  }
}
