package com.cn.dormeza.ssp.weather.activity;

import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.cn.dormeza.ssp.weather.network.RequestUrl;

class MainStartActivityClosure24
  implements Runnable
{
  final MainStartActivity activity;
  
  MainStartActivityClosure24(MainStartActivity activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    try
    {
      // Clears the old results first so each pass holds only fresh air-quality data.
      if (AppInfo.AirQualityInfos.size() > 0) {
        AppInfo.AirQualityInfos.clear();
      }
      int i = 0;
      while (i < AppInfo.cityInfos.size())
      {
        // Each city's code is taken from the first entry of its list; empty entries are skipped.
        if (AppInfo.cityInfos != null) {
          if (AppInfo.cityInfos.get(i) != null) {
            RequestUrl.requestAirQuality(AppInfo.cityInfos.get(i).get(0).getmCitycode(), this.activity);
          }
        }
        i += 1;
      }
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
