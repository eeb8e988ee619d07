package com.cn.dormeza.ssp.weather.activity;

import android.view.View;
import android.widget.AdapterView;

class MainStartActivityClosure22
  implements AdapterView.OnItemClickListener
{
  final MainStartActivity activity;
  
  MainStartActivityClosure22(MainStartActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * Opens the city-card dialog for the tapped position.
   */
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.activity.showCardDialog(position);
  }
}
