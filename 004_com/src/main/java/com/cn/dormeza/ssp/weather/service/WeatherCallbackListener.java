/*
 * Receives callbacks from the weather API and posts each one to weatherService.ApiHandler, so
 * handling runs on that handler's thread. A distinct what code marks the kind of request, and the
 * payload goes in obj. notifyTodayWeather also resolves a city code and resets request flags.
 * notifyExitApp closes the service instead of posting, and notifyConnectStatus only logs.
 */
package com.cn.dormeza.ssp.weather.service;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.cn.dormeza.ssp.weather.app.WeatherApplication;
import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.neusoft.ssp.api.Weather_RequestListener;

/**
 * Turns each weather request callback into a message for ApiHandler; arg1 carries the request id
 * parsed as an int.
 */
class WeatherCallbackListener
  implements Weather_RequestListener
{
  final WeatherService weatherService;

  WeatherCallbackListener(WeatherService service)
  {
    weatherService = service;
  }

  @Override
  public void notify24HourData(Object data, String cityCode)
  {
    Message msg = new Message();
    msg.what = 530;
    // -1 stays in arg1 when parsing fails, e.g. for null or "abc": Integer.parseInt throws
    // NumberFormatException, which is printed and ignored.
    int i = -1;
    try
    {
      int k = Integer.parseInt(cityCode);
      i = k;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    msg.arg1 = i;
    msg.obj = data;
    weatherService.ApiHandler.sendMessage(msg);
  }

  @Override
  public void notifyAirQuality(Object data, String cityCode)
  {
    Message msg = new Message();
    msg.what = 532;
    int i = -1;
    try
    {
      int k = Integer.parseInt(cityCode);
      i = k;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    msg.arg1 = i;
    msg.obj = data;
    weatherService.ApiHandler.sendMessage(msg);
  }

  @Override
  public void notifyAqiRank(Object data, int cityCode)
  {
    // The rank callback already gets an int and puts it in arg2, not arg1, so the handler must
    // read it there.
    Message msg = new Message();
    msg.what = 534;
    msg.obj = data;
    msg.arg2 = cityCode;
    weatherService.ApiHandler.sendMessage(msg);
  }

  @Override
  public void notifyConnectStatus(int status)
  {
    Log.e("chuxl", "notifyConnectStatus" + status);
  }

  @Override
  public void notifyExitApp()
  {
    // Stops the service first, then calls finishAll on the application instance.
    weatherService.closeService();
    WeatherApplication.getInstance().finishAll();
  }

  @Override
  public void notifyGPSTodayWeather(Object data)
  {
    // No city code comes with this callback, so arg1 keeps the Message default of 0.
    Message msg = new Message();
    msg.what = 536;
    msg.obj = data;
    weatherService.ApiHandler.sendMessage(msg);
  }

  @Override
  public void notifyIndexData(Object data, String cityCode)
  {
    Message msg = new Message();
    msg.what = 531;
    int i = -1;
    try
    {
      int k = Integer.parseInt(cityCode);
      i = k;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    msg.arg1 = i;
    msg.obj = data;
    weatherService.ApiHandler.sendMessage(msg);
  }

  @Override
  public void notifyTodayWeather(Object data, String cityCode)
  {
    if ((cityCode != null) && (!cityCode.equals("")))
    {
      weatherService.saveCityCode = cityCode;
    }
    else
    {
      // Falls back to the saved city code, then to a default one
      String str = weatherService.getSharedPreferences("SP", Context.MODE_PRIVATE).getString("CITY_CODE", "");
      if ((!"".equals(str)) && (str != null))
        weatherService.saveCityCode = str;
      else
        weatherService.saveCityCode = "101010100";
    }
    Message msg = new Message();
    msg.what = 528;
    int i = -1;
    try
    {
      int j = Integer.parseInt(weatherService.saveCityCode);
      i = j;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Marks all five request kinds as pending (flag 0) for this id before posting.
    // FiveDayCacheHandler later sets each to 1 or -1. The stored data entries are not cleared
    // here.
    WeatherManager.requestCache.put(i + "fiveflag", Integer.valueOf(0));
    WeatherManager.requestCache.put(i + "liveflag", Integer.valueOf(0));
    WeatherManager.requestCache.put(i + "airflag", Integer.valueOf(0));
    WeatherManager.requestCache.put(i + "warnflag", Integer.valueOf(0));
    WeatherManager.requestCache.put(i + "yesterflag", Integer.valueOf(0));
    msg.arg1 = i;
    msg.obj = data;
    weatherService.ApiHandler.sendMessage(msg);
  }

  @Override
  public void notifyWarningData(Object data, String cityCode)
  {
    Message msg = new Message();
    msg.what = 535;
    int i = -1;
    try
    {
      int k = Integer.parseInt(cityCode);
      i = k;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    msg.arg1 = i;
    msg.obj = data;
    weatherService.ApiHandler.sendMessage(msg);
  }

  @Override
  public void notifyWeatherDetail(Object data, String cityCode, int day)
  {
    Message msg = new Message();
    msg.what = 533;
    int i = -1;
    try
    {
      int k = Integer.parseInt(cityCode);
      i = k;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    msg.arg1 = i;
    // The day index goes into shared WeatherManager state at once on the callback thread, before
    // the message is handled.
    WeatherManager.mainTabIndex = day;
    msg.obj = data;
    weatherService.ApiHandler.sendMessage(msg);
  }

  @Override
  public void notifyWeatherForecast(Object data, String cityCode)
  {
    Message msg = new Message();
    msg.what = 529;
    int i = -1;
    try
    {
      int k = Integer.parseInt(cityCode);
      i = k;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    msg.arg1 = i;
    msg.obj = data;
    weatherService.ApiHandler.sendMessage(msg);
  }
}
