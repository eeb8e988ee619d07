/*
 * Runs on a worker thread that HourlyWeatherHandler starts after yesterday's data arrives. It
 * requests hourly weather for the id as a string, and exceptions are only printed.
 */
package com.cn.dormeza.ssp.weather.service;

import com.cn.dormeza.ssp.weather.request.WeatherApi;

class YesterdayHourlyTask
  implements Runnable
{
  final HourlyWeatherHandler handler;
  private final int requestId;

  YesterdayHourlyTask(HourlyWeatherHandler handler, int requestId)
  {
    this.handler = handler;
    this.requestId = requestId;
  }

  @Override
  public void run()
  {
    try
    {
      WeatherApi.requestHourlyWeather("" + this.requestId, WeatherService.context);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
