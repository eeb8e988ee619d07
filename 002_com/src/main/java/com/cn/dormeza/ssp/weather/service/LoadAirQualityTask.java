/*
 * Sends one fetch24Index request for the stored city id on whatever thread runs it. The int goes
 * out as a decimal string, so 101 becomes "101". Any exception is printed and swallowed.
 */
package com.cn.dormeza.ssp.weather.service;

import com.cn.dormeza.ssp.weather.callback.WeatherRequest;

final class LoadAirQualityTask implements Runnable {
    private final int cityId;
    final WeatherHandler owner;

    LoadAirQualityTask(WeatherHandler weatherHandler, int cityId) {
        owner = weatherHandler;
        this.cityId = cityId;
    }

    @Override
    public final void run() {
        try {
            WeatherRequest.fetch24Index("" + cityId, WeatherService.instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
