/*
 * Answers the six-day request in two steps. The five-day result is cached and a worker fetches
 * yesterday's data. That reply is then turned by loadSixDayList into a list and sent with
 * replySixDayWeather. Every failure path sends status 1 with setSixDayDataNull().
 */
package com.cn.dormeza.ssp.weather.service;

import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.cn.dormeza.ssp.weather.model.DayWeather;

import java.util.ArrayList;
import java.util.List;

class SixDayWeatherHandler extends Handler
{
  final WeatherService weatherService;

  SixDayWeatherHandler(WeatherService service)
  {
    weatherService = service;
  }

  @Override
  public void handleMessage(Message msg)
  {
    int i = msg.arg1;
    switch (msg.what)
    {
    case 273:
      WeatherManager.dataSource = msg.arg2;
      WeatherManager.fiveDayCache = ((ArrayList)msg.obj);
      new Thread(new SixDayWeatherTask(this, i)).start();
      break;
    case 274:
      // Skips the reply entirely when no lockObject is set.
      if (WeatherManager.lockObject != null)
        weatherService.api.replySixDayWeather(WeatherManager.lockObject, 1, weatherService.setSixDayDataNull());
      break;
    case 279:
    {
      WeatherManager.yesterdayCache = ((ArrayList)msg.obj);
      ArrayList<DayWeather> sixDays = new ArrayList<>();
      // loadSixDayList fills the list. Its boolean picks status 0 with the built result or status
      // 1 with the empty data.
      if (weatherService.loadSixDayList(sixDays))
      {
        weatherService.api.replySixDayWeather(WeatherManager.lockObject, 0, weatherService.sixDayResult((List)sixDays));
        break;
      }
      weatherService.api.replySixDayWeather(WeatherManager.lockObject, 1, weatherService.setSixDayDataNull());
      break;
    }
    case 280:
      weatherService.api.replySixDayWeather(WeatherManager.lockObject, 1, weatherService.setSixDayDataNull());
      break;
    default:
      break;
    }
  }
}
