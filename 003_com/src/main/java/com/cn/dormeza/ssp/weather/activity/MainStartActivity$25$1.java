package com.cn.dormeza.ssp.weather.activity;

import android.widget.Toast;

class MainStartActivity$25$1
  implements Runnable
{
  final MainStartActivityClosure25 listener;
  
  MainStartActivity$25$1(MainStartActivityClosure25 listener)
  {
    this.listener = listener;
  }
  
  /**
   * Posted to the UI thread, since a toast must be shown from there.
   */
  public void run()
  {
    Toast.makeText(this.listener.activity, "天气退出", 500).show();
  }
}
