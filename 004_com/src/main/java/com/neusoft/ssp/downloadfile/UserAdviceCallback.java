/*
 * Maps an HTTP reply onto a DownLoadListener using numeric codes only. A transport failure and a
 * missing status both give "500", and any status other than "200" is passed through. "200" gives
 * onSuccess with the parsed bean, which always follows onSuccess(String) with the raw text.
 */
package com.neusoft.ssp.downloadfile;

import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.neusoft.ssp.download.http.HttpGetJsonBackCall;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

class UserAdviceCallback
  implements HttpGetJsonBackCall
{
  final DownLoadApi downLoadApi;
  private final DownLoadListener listener;

  UserAdviceCallback(DownLoadApi downLoadApi, DownLoadListener listener)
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
    Log.v("cong", "onSuccessMessage");
    this.downLoadApi.getJsonToObject(result);
    Log.v("cong", "reuslt json:" + result);
    this.listener.onSuccess(result);
    Log.v("cong", "onSuccessMessage");
    // Example: a reply whose parsed status is "403" yields onSuccess(raw) and then
    // onFailure("403").
    FirstJsonBean firstJson = this.downLoadApi.getJsonToObject(result);
    if ((firstJson.getStatus() != null) && (firstJson.getStatus().equals("200")))
      this.listener.onSuccess(firstJson);
    else if (firstJson.getStatus() != null)
      this.listener.onFailure(firstJson.getStatus());
    else
      this.listener.onFailure("500");
  }
}
