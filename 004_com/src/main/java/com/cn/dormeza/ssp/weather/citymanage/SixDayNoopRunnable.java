/*
 * Runnable holding the SixDayWeatherHandler that starts it after message 273; its run body is
 * empty.
 */
package com.cn.dormeza.ssp.weather.citymanage;

class SixDayNoopRunnable implements Runnable {
    final SixDayWeatherHandler handler;
    SixDayNoopRunnable(SixDayWeatherHandler paramSixDayWeatherHandler) {
        super();
        handler = paramSixDayWeatherHandler;
    }

    public void run()
    {
    }
}
