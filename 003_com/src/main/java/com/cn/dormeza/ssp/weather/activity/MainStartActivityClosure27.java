package com.cn.dormeza.ssp.weather.activity;

import android.util.Log;

import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.cn.dormeza.ssp.weather.network.RequestUrl;

import java.util.TimerTask;

class MainStartActivityClosure27
  extends TimerTask
{
  final MainStartActivity activity;
  
  MainStartActivityClosure27(MainStartActivity activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    // Uses the city at the current img_num; an index out of range throws and ends this run.
    RequestUrl.requestWarnInfo(AppInfo.cityInfos.get(AppInfo.img_num).get(0).getmCitycode(), this.activity);
    Log.v("warn", "requestWarnTimer:" + this.activity.warnCount);
    Log.v("warn", "citycode:" + AppInfo.cityInfos.get(AppInfo.img_num).get(0).getmCitycode());
    // Counts the warning requests sent so far.
    this.activity.warnCount = this.activity.warnCount + 1;
  }
}
