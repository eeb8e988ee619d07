package com.cn.dormeza.ssp.weather.activity;

import android.view.View;

class MainStartActivityClosure23
  implements View.OnClickListener
{
  final MainStartActivity activity;
  
  MainStartActivityClosure23(MainStartActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * Closes the day-detail dialog.
   */
  public void onClick(View view)
  {
    this.activity.dialogDayDetail.dismiss();
  }
}
