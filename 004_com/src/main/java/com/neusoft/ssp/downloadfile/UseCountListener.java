/*
 * Logs failures and raw replies under "cn"; for a parsed "200" reply it posts a Runnable, built
 * only from this listener, to the UI thread.
 */
package com.neusoft.ssp.downloadfile;

import android.util.Log;

import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

class UseCountListener
  implements DownLoadListener
{
  final UseCountClickListener clickListener;

  UseCountListener(UseCountClickListener clickListener)
  {
    this.clickListener = clickListener;
  }

  public void onFailure(String errorCode)
  {
    Log.v("cn", errorCode);
  }

  public void onSuccess(FirstJsonBean firstJson)
  {
    this.clickListener.activity.runOnUiThread(new MainActivityClosure5x1x1(this));
  }

  public void onSuccess(String json)
  {
    Log.v("cn", json);
  }
}
