/*
 * Sends one fetchRichAqiAndAqi1Day request for the stored city id as a decimal string, so 101
 * becomes "101". Failures are only printed, so callers learn of them only when no callback
 * arrives.
 */
package com.cn.dormeza.ssp.weather.service;

import com.cn.dormeza.ssp.weather.callback.WeatherRequest;

final class LoadWarningTask implements Runnable {
    private final int cityId;
    final WeatherHandler owner;

    LoadWarningTask(WeatherHandler weatherHandler, int cityId) {
        owner = weatherHandler;
        this.cityId = cityId;
    }

    @Override
    public final void run() {
        try {
            WeatherRequest.fetchRichAqiAndAqi1Day("" + cityId, WeatherService.instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
