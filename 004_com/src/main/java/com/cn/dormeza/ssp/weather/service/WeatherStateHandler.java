/*
 * Updates shared WeatherManager state from result messages on this handler's thread, then notifies
 * the service. Each msg.what code picks which static fields change. After every message, including
 * unknown codes, onStateChanged receives arg1 as a string.
 */
package com.cn.dormeza.ssp.weather.service;

import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.neusoft.weather.model.AirQualityDetail;

class WeatherStateHandler extends Handler
{
  final WeatherService weatherService;

  WeatherStateHandler(WeatherService service)
  {
    weatherService = service;
  }

  @Override
  public void handleMessage(Message msg)
  {
    int i = msg.arg1;
    switch (msg.what)
    {
    case 289:
    {
      WeatherManager.updateCount = 1;
      // Code 289 expects an AirQualityDetail in obj. Any other type there throws
      // ClassCastException.
      AirQualityDetail airQuality = (AirQualityDetail)msg.obj;
      WeatherManager.lastCityIndex = airQuality.getCityIndex();
      WeatherManager.currentCityCode = airQuality.getCityCode();
      break;
    }
    case 290:
      WeatherManager.updateCount = -1;
      WeatherManager.lastCityIndex = -1;
      WeatherManager.currentCityCode = "";
      break;
    case 297:
      WeatherManager.refreshTick = 1;
      WeatherManager.currentCityName = ((String)msg.obj);
      break;
    case 304:
      WeatherManager.refreshTick = -1;
      WeatherManager.currentCityName = "请求预警失败";
      break;
    case 305:
      WeatherManager.refreshTick = 2;
      WeatherManager.currentCityName = "";
      break;
    default:
      break;
    }
    weatherService.onStateChanged("" + i);
  }
}
