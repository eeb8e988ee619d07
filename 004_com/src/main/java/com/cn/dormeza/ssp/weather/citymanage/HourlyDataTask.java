package com.cn.dormeza.ssp.weather.citymanage;

/**
 * Started when hourly data is not cached; run does nothing.
 */
class HourlyDataTask implements Runnable {
    final WeatherRequestHandler handler;

    HourlyDataTask(WeatherRequestHandler weatherRequestHandler) {
        this.handler = weatherRequestHandler;
    }

    @Override
    public void run() {
    }
}
