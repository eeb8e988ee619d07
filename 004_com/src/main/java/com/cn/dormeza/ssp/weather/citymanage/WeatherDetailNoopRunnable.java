/*
 * Runnable holding the WeatherDetailHandler, started on tab 1 when dataSource is 0; run does
 * nothing.
 */
package com.cn.dormeza.ssp.weather.citymanage;

class WeatherDetailNoopRunnable implements Runnable {
    final WeatherDetailHandler handler;
    WeatherDetailNoopRunnable(WeatherDetailHandler paramWeatherDetailHandler) {
        super();
        handler = paramWeatherDetailHandler;        
    }

    public void run()
    {
    }
}
