/*
 * Logs the failure code and the raw JSON reply under the "cn" tag; the parsed-bean success
 * callback does nothing.
 */
package com.neusoft.ssp.downloadfile;

import android.util.Log;

import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

class DataUploadListener
  implements DownLoadListener
{
  final DataUploadClickListener clickListener;

  DataUploadListener(DataUploadClickListener clickListener)
  {
    this.clickListener = clickListener;
  }

  public void onFailure(String errorCode)
  {
    Log.v("cn", errorCode);
  }

  public void onSuccess(FirstJsonBean firstJson)
  {
  }

  public void onSuccess(String json)
  {
    Log.v("cn", json);
  }
}
