package com.cn.dormeza.ssp.weather.activity;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.cn.dormeza.ssp.weather.common.ActivityControl;
import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.neusoft.ssp.api.Weather_RequestListener;

// Turns incoming weather requests into handler messages; city codes that do not parse are sent as -1.
class MainStartActivityClosure25
  implements Weather_RequestListener
{
  final MainStartActivity activity;
  
  MainStartActivityClosure25(MainStartActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * An unparseable city code goes out as -1 and is looked up that way.
   */
  public void notify24HourData(Object userData, String cityCode)
  {
    Message message = new Message();
    message.what = 530;
    int code = -1;
    try
    {
      code = Integer.parseInt(cityCode);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    message.arg1 = code;
    message.obj = userData;
    this.activity.ApiHandler.sendMessage(message);
  }
  
  public void notifyAirQuality(Object userData, String cityCode)
  {
    Message message = new Message();
    message.what = 532;
    int code = -1;
    try
    {
      code = Integer.parseInt(cityCode);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    message.arg1 = code;
    message.obj = userData;
    this.activity.ApiHandler.sendMessage(message);
  }
  
  /**
   * The rank status travels in arg2; arg1 is left unset.
   */
  public void notifyAqiRank(Object userData, int rankStatus)
  {
    Message message = new Message();
    message.what = 534;
    message.obj = userData;
    message.arg2 = rankStatus;
    this.activity.ApiHandler.sendMessage(message);
  }
  
  public void notifyConnectStatus(int status)
  {
    Log.v("wxtrace", "notifyConnectStatus" + status);
    // Status 0 raises ShadowActivity; any other status closes it if it is open.
    if (status == 0)
    {
      this.activity.startActivity(new Intent().setClass(this.activity, ShadowActivity.class));
      return;
    }
    if (ShadowActivity.INSTANCE != null) {
      ShadowActivity.INSTANCE.finish();
    }
  }
  
  /**
   * The toast is queued before the service closes and the activities exit.
   */
  public void notifyExitApp()
  {
    this.activity.runOnUiThread(new Runnable() {
      /**
       * Posted to the UI thread, since a toast must be shown from there.
       */
      public void run() {
        Toast.makeText(MainStartActivityClosure25.this.activity, "天气退出", 500).show();
      }
    });
    this.activity.closeService();
    ActivityControl.getInstance().exit();
  }
  
  public void notifyGPSTodayWeather(Object userData)
  {
    Message message = new Message();
    message.what = 536;
    message.obj = userData;
    this.activity.ApiHandler.sendMessage(message);
  }
  
  public void notifyIndexData(Object userData, String cityCode)
  {
    Message message = new Message();
    message.what = 531;
    int code = -1;
    try
    {
      code = Integer.parseInt(cityCode);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    message.arg1 = code;
    message.obj = userData;
    this.activity.ApiHandler.sendMessage(message);
  }
  
  public void notifyTodayWeather(Object userData, String cityCode)
  {
    // Falls back to the saved city, then to the default city code
    if ((cityCode != null) && (!cityCode.equals("")))
    {
      this.activity.saveCityCode = cityCode;
    }
    else
    {
      String savedCode = this.activity.getSharedPreferences("SP", 0).getString("CITY_CODE", "");
      if ((!"".equals(savedCode)) && (savedCode != null)) {
        this.activity.saveCityCode = savedCode;
      } else {
        this.activity.saveCityCode = "101010100";
      }
    }
    Log.v("wxtrace", "请求" + this.activity.saveCityCode + "今天天气数据开始：" + AppInfo.getTime("HH:mm:ss"));
    Message message = new Message();
    message.what = 528;
    int code = -1;
    try
    {
      code = Integer.parseInt(this.activity.saveCityCode);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Flags are keyed by the parsed code, so a bad code resets the "-1" flags.
    AppInfo.carUrlFlagMap.put(new StringBuilder(String.valueOf(code)).append("fiveflag").toString(), 0);
    AppInfo.carUrlFlagMap.put(new StringBuilder(String.valueOf(code)).append("liveflag").toString(), 0);
    AppInfo.carUrlFlagMap.put(new StringBuilder(String.valueOf(code)).append("airflag").toString(), 0);
    AppInfo.carUrlFlagMap.put(new StringBuilder(String.valueOf(code)).append("warnflag").toString(), 0);
    AppInfo.carUrlFlagMap.put(new StringBuilder(String.valueOf(code)).append("yesterflag").toString(), 0);
    message.arg1 = code;
    message.obj = userData;
    this.activity.ApiHandler.sendMessage(message);
  }
  
  public void notifyWarningData(Object userData, String cityCode)
  {
    Message message = new Message();
    message.what = 535;
    int code = -1;
    try
    {
      code = Integer.parseInt(cityCode);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    message.arg1 = code;
    message.obj = userData;
    this.activity.ApiHandler.sendMessage(message);
  }
  
  public void notifyWeatherDetail(Object userData, String cityCode, int whichDay)
  {
    Message message = new Message();
    message.what = 533;
    int code = -1;
    try
    {
      code = Integer.parseInt(cityCode);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    message.arg1 = code;
    // whichDay is kept in a shared static that the handler reads later, so a second request
    // arriving first overwrites it.
    AppInfo.whichDay = whichDay;
    message.obj = userData;
    this.activity.ApiHandler.sendMessage(message);
  }
  
  public void notifyWeatherForecast(Object userData, String cityCode)
  {
    Message message = new Message();
    message.what = 529;
    int code = -1;
    try
    {
      code = Integer.parseInt(cityCode);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    message.arg1 = code;
    message.obj = userData;
    this.activity.ApiHandler.sendMessage(message);
  }
}
