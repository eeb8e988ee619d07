package com.neusoft.ssp.downloadfile;

import android.util.Log;

import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

/**
 * Logs failures and raw text; only the parsed success changes the UI.
 */
class UseCountListener
  implements DownLoadListener
{
  final UseCountClickListener clickListener;

  UseCountListener(UseCountClickListener paramClickListener)
  {
    this.clickListener = paramClickListener;
  }

  public void onFailure(String paramString)
  {
    Log.v("cn", paramString);
  }

  public void onSuccess(FirstJsonBean paramFirstJsonBean)
  {
    // The Runnable gets only this listener, so the bean itself is not passed on.
    this.clickListener.activity.runOnUiThread(new MainActivityClosure5x1x1(this));
  }

  public void onSuccess(String paramString)
  {
    Log.v("cn", paramString);
  }
}
