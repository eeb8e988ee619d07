package com.cn.dormeza.ssp.weather.citymanage;

/**
 * Started when the requested day is not cached; run does nothing.
 */
class WeatherDetailTask implements Runnable {
    final WeatherRequestHandler handler;

    WeatherDetailTask(WeatherRequestHandler weatherRequestHandler) {
        this.handler = weatherRequestHandler;
    }

    @Override
    public void run() {
    }
}
