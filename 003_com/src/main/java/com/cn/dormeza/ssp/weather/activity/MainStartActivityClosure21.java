package com.cn.dormeza.ssp.weather.activity;

import android.view.View;
import android.widget.AdapterView;

class MainStartActivityClosure21
  implements AdapterView.OnItemClickListener
{
  final MainStartActivity activity;
  
  MainStartActivityClosure21(MainStartActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * Opens the day-detail dialog for the tapped list position.
   */
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.activity.showDayDetailDialog(position);
  }
}
