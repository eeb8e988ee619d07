/*
 * Wraps a WeatherRequestHandler as a Runnable that the handler starts on a new thread; its run
 * method does no work.
 */
package com.cn.dormeza.ssp.weather.citymanage;

class AirQualityTask implements Runnable {
    final WeatherRequestHandler handler;

    AirQualityTask(WeatherRequestHandler weatherRequestHandler) {
        this.handler = weatherRequestHandler;
    }

    @Override
    public void run() {
    }
}
