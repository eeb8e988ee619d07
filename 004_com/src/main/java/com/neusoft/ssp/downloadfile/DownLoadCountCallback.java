/*
 * Handles an HTTP reply for a DownLoadListener. Every reply first goes to onSuccess(String) as raw
 * text, even when the parsed status then reports failure. A "200" status adds onSuccess with the
 * parsed bean, and any other status goes to onFailure. A missing status or a transport failure
 * gives "500".
 */
package com.neusoft.ssp.downloadfile;

import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.neusoft.ssp.download.http.HttpGetJsonBackCall;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

class DownLoadCountCallback
  implements HttpGetJsonBackCall
{
  final DownLoadApi downLoadApi;
  private final DownLoadListener listener;

  DownLoadCountCallback(DownLoadApi downLoadApi, DownLoadListener listener)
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
    Log.v("cong", "reuslt json:" + result);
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
