/*
 * Converts an HTTP reply into DownLoadListener calls. The raw text always goes to
 * onSuccess(String) first. The parsed status then picks onSuccess with the bean for "200",
 * onFailure with the status code, or onFailure("500") when there is no status. Transport errors
 * also give "500".
 */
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

  SmsCodeCallback(DownLoadApi downLoadApi, DownLoadListener listener)
  {
    this.downLoadApi = downLoadApi;
    this.listener = listener;
  }

  public void onFailureMessage(String url, RequestParams params)
  {
    Log.v("cong", "onFailureMessage");
    this.listener.onFailure("500");
  }

  public void onSuccessMessage(String url, RequestParams params, String result)
  {
    // Because the raw text is delivered before parsing, the listener sees it even when the status
    // then turns out to be a failure.
    this.listener.onSuccess(result);
    Log.v("cong", "onSuccessMessage");
    FirstJsonBean firstJson = this.downLoadApi.getJsonToObject(result);
    if ((firstJson.getStatus() != null) && (firstJson.getStatus().equals("200")))
      this.listener.onSuccess(firstJson);
    else if (firstJson.getStatus() != null)
      this.listener.onFailure(firstJson.getStatus());
    else
      this.listener.onFailure("500");
  }
}
