package com.cn.dormeza.ssp.weather.activity;

import android.content.Intent;
import android.view.View;

import com.cn.dormeza.ssp.weather.common.AppInfo;

class MainStartActivityClosure28
  implements View.OnClickListener
{
  final MainStartActivity activity;
  private final int position;
  
  MainStartActivityClosure28(MainStartActivity activity, int position)
  {
    this.activity = activity;
    this.position = position;
  }
  
  public void onClick(View view)
  {
    Intent intent = new Intent();
    // Passes the tapped city's code to WarnActivity as areaId.
    intent.putExtra("areaId", AppInfo.cityInfos.get(position).get(0).getmCitycode());
    intent.setClass(this.activity, WarnActivity.class);
    this.activity.startActivity(intent);
  }
}
