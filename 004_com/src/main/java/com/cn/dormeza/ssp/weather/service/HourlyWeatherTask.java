/*
 * Runs on a worker thread started by HourlyWeatherHandler. Source 0 in WeatherManager.dataSource
 * asks for yesterday's sun times, and any other value asks for hourly weather. Both pass the id as
 * a string. Exceptions are only printed.
 */
package com.cn.dormeza.ssp.weather.service;

import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.cn.dormeza.ssp.weather.request.WeatherApi;

class HourlyWeatherTask
  implements Runnable
{
  final HourlyWeatherHandler handler;
  private final int requestId;

  HourlyWeatherTask(HourlyWeatherHandler handler, int requestId)
  {
    this.handler = handler;
    this.requestId = requestId;
  }

  @Override
  public void run()
  {
    try
    {
      if (WeatherManager.dataSource == 0)
      {
        WeatherApi.requestYesterdaySunTimes("" + this.requestId, WeatherService.context);
      }
      else
      {
        WeatherApi.requestHourlyWeather("" + this.requestId, WeatherService.context);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
