/*
 * Sends one fetchFiveDaysForecastBrief request for the stored city id as a decimal string, so 101
 * becomes "101". Exceptions are printed and swallowed, and nothing reaches the owning handler.
 */
package com.cn.dormeza.ssp.weather.service;

import com.cn.dormeza.ssp.weather.callback.WeatherRequest;

final class LoadLiveWeatherTask implements Runnable {
    private final int cityId;
    final WeatherHandler owner;

    LoadLiveWeatherTask(WeatherHandler weatherHandler, int cityId) {
        owner = weatherHandler;
        this.cityId = cityId;
    }

    @Override
    public final void run() {
        try {
            WeatherRequest.fetchFiveDaysForecastBrief("" + cityId, WeatherService.instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
