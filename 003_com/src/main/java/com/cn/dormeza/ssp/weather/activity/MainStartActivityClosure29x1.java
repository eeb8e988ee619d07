package com.cn.dormeza.ssp.weather.activity;

import android.util.Log;

import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.cn.dormeza.ssp.weather.network.RequestUrl;

class MainStartActivityClosure29x1
  implements Runnable
{
  final MainStartActivityClosure29 owner;
  
  MainStartActivityClosure29x1(MainStartActivityClosure29 owner)
  {
    this.owner = owner;
  }
  
  public void run()
  {
    try
    {
      // Requests seven-day AQI for the current city; any failure is logged and dropped.
      RequestUrl.requestSevenAQI(AppInfo.cityInfos.get(AppInfo.img_num).get(0).getmCitycode(), AppInfo.cityInfos.get(AppInfo.img_num).get(0).getmCityname(), this.owner.activity);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      Log.v("wxtrace", "异常：" + e);
    }
  }
}
