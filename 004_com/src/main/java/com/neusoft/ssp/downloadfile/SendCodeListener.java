package com.neusoft.ssp.downloadfile;

import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

/**
 * Listener for the send_code button; every outcome updates the UI on the main thread.
 */
class SendCodeListener
  implements DownLoadListener
{
  final SendCodeClickListener clickListener;

  SendCodeListener(SendCodeClickListener clickListener)
  {
    this.clickListener = clickListener;
  }

  /**
   * The Runnable is not given errorCode, so the failure text or code does not reach the UI.
   */
  public void onFailure(String errorCode)
  {
    this.clickListener.activity.runOnUiThread(new MainActivityClosure7x1x3(this));
  }

  public void onSuccess(FirstJsonBean firstJson)
  {
    this.clickListener.activity.runOnUiThread(new MainActivityClosure7x1x2(this));
  }

  public void onSuccess(String json)
  {
    this.clickListener.activity.runOnUiThread(new MainActivityClosure7x1x1(this));
  }
}
