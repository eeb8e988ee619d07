package com.cn.dormeza.ssp.weather.activity;

import android.view.View;

import com.cn.dormeza.ssp.weather.R;

class MainStartActivityClosure20
  implements View.OnClickListener
{
  final MainStartActivity activity;
  private final int position;
  
  MainStartActivityClosure20(MainStartActivity activity, int position)
  {
    this.activity = activity;
    this.position = position;
  }
  
  public void onClick(View view)
  {
    // chartShowFlag is shared by every position, so one button's toggle decides what the next
    // click on any button does.
    if (this.activity.chartShowFlag)
    {
      this.activity.chart_show_or_hide[position].setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.btn_24h_up));
      // 0 is View.VISIBLE; 8 below is View.GONE.
      this.activity.chart_24h[position].setVisibility(0);
      this.activity.chartShowFlag = false;
      return;
    }
    this.activity.chart_show_or_hide[position].setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.btn_24h_down));
    this.activity.chart_24h[position].setVisibility(8);
    this.activity.chartShowFlag = true;
  }
}
