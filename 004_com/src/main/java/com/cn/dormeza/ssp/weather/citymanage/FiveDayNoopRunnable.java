/*
 * Runnable holding the WeatherDataCacheHandler that starts it; run has an empty body, so its
 * thread ends at once.
 */
package com.cn.dormeza.ssp.weather.citymanage;

class FiveDayNoopRunnable implements Runnable {
    final WeatherDataCacheHandler handler;
    FiveDayNoopRunnable(WeatherDataCacheHandler paramWeatherDataCacheHandler) { super();handler  = paramWeatherDataCacheHandler;
    }
    public void run()
    {
    }
}
