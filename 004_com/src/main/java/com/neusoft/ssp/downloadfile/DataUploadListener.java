package com.neusoft.ssp.downloadfile;

import android.util.Log;

import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

/**
 * Logs the failure and the raw text; a parsed success is ignored.
 */
class DataUploadListener
  implements DownLoadListener
{
  final DataUploadClickListener clickListener;

  DataUploadListener(DataUploadClickListener paramClickListener)
  {
    this.clickListener = paramClickListener;
  }

  public void onFailure(String paramString)
  {
    Log.v("cn", paramString);
  }

  /**
   * Left empty, so a status "200" reply has no visible effect here.
   */
  public void onSuccess(FirstJsonBean paramFirstJsonBean)
  {
  }

  public void onSuccess(String paramString)
  {
    Log.v("cn", paramString);
  }
}
