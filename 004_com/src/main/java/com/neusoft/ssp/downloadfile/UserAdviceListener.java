/*
 * Shows a short toast through the application context for each outcome; neither the error code nor
 * the reply body appears in it.
 */
package com.neusoft.ssp.downloadfile;

import android.widget.Toast;

import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

class UserAdviceListener
  implements DownLoadListener
{
  final UserAdviceClickListener clickListener;

  UserAdviceListener(UserAdviceClickListener clickListener)
  {
    this.clickListener = clickListener;
  }

  public void onFailure(String errorCode)
  {
    Toast.makeText(this.clickListener.activity.getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
  }

  /**
   * With the callbacks in this package, a "200" reply calls both onSuccess methods, so two success
   * toasts appear.
   */
  public void onSuccess(FirstJsonBean firstJson)
  {
    Toast.makeText(this.clickListener.activity.getApplicationContext(), "成功", Toast.LENGTH_SHORT).show();
  }

  public void onSuccess(String json)
  {
    Toast.makeText(this.clickListener.activity.getApplicationContext(), "成功", Toast.LENGTH_SHORT).show();
  }
}
