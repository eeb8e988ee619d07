/*
 * Runs on a worker thread and requests yesterday's data for the six-day reply, tagged with the id
 * as a string. Exceptions are only printed.
 */
package com.cn.dormeza.ssp.weather.service;

import com.cn.dormeza.ssp.weather.request.WeatherApi;

class SixDayWeatherTask
  implements Runnable
{
  final SixDayWeatherHandler handler;
  private final int requestId;

  SixDayWeatherTask(SixDayWeatherHandler handler, int requestId)
  {
    this.handler = handler;
    this.requestId = requestId;
  }

  @Override
  public void run()
  {
    try
    {
      WeatherApi.requestSixDayYesterday("" + this.requestId, WeatherService.context);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
