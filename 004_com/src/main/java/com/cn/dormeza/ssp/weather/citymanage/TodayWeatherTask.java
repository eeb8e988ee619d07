package com.cn.dormeza.ssp.weather.citymanage;

/**
 * Runnable started for each today-weather request with the city code it was given; run does
 * nothing.
 */
class TodayWeatherTask implements Runnable {
    final WeatherRequestHandler handler;
    private final int cityCode;

    TodayWeatherTask(WeatherRequestHandler weatherRequestHandler, int i) {
        this.handler = weatherRequestHandler;
        this.cityCode = i;
    }

    @Override
    public void run() {
    }
}
