/*
 * Wraps a WeatherRequestHandler as a Runnable that the handler starts on a new thread; its run
 * method does no work.
 */
package com.cn.dormeza.ssp.weather.citymanage;

class ForecastTask implements Runnable {
    final WeatherRequestHandler handler;

    ForecastTask(WeatherRequestHandler weatherRequestHandler) {
        this.handler = weatherRequestHandler;
    }

    @Override
    public void run() {
    }
}
