/*
 * Sends one fetchWarningDetail request for the stored city id as a decimal string, so 101 becomes
 * "101". Any exception is printed and dropped, and the owning handler is not told.
 */
package com.cn.dormeza.ssp.weather.service;

import com.cn.dormeza.ssp.weather.callback.WeatherRequest;

final class LoadHourlyDataTask implements Runnable {
    private final int cityId;
    final WeatherHandler owner;

    LoadHourlyDataTask(WeatherHandler weatherHandler, int cityId) {
        owner = weatherHandler;
        this.cityId = cityId;
    }

    @Override
    public final void run() {
        try {
            WeatherRequest.fetchWarningDetail("" + cityId, WeatherService.instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
