package com.cn.dormeza.ssp.weather.activity;

import java.util.Hashtable;
import java.util.TimerTask;

class MainStartActivityClosure26
  extends TimerTask
{
  final MainStartActivity activity;
  
  MainStartActivityClosure26(MainStartActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * Sends a call reply with flowID 0 each time the timer fires.
   */
  public void run()
  {
    Hashtable hashtable = new Hashtable();
    hashtable.put("flowID", 0);
    this.activity.api.replyWeatherCall(hashtable);
  }
}
