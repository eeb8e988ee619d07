package com.cn.dormeza.ssp.weather.service;

import com.cn.dormeza.ssp.weather.request.WeatherApi;

/**
 * Requests yesterday's weather off the main thread; the result comes back through
 * WeatherService.context.
 */
class FiveDayCacheTask
  implements Runnable
{
  final FiveDayCacheHandler handler;
  private final int requestId;

  FiveDayCacheTask(FiveDayCacheHandler handler, int requestId)
  {
    this.handler = handler;
    this.requestId = requestId;
  }

  @Override
  public void run()
  {
    // Exceptions are only printed, so a failure sends no 280 message from here.
    try
    {
      WeatherApi.requestYesterdayWeather("" + this.requestId, WeatherService.context);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
