/*
 * Chooses between two detail requests for one city id, based on WeatherDataManager.sortOrder.
 */
package com.cn.dormeza.ssp.weather.service;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;
import com.cn.dormeza.ssp.weather.callback.WeatherRequest;

final class LoadWeatherDetailTask implements Runnable {
    private final int cityId;
    final WeatherHandler owner;

    LoadWeatherDetailTask(WeatherHandler weatherHandler, int cityId) {
        owner = weatherHandler;
        this.cityId = cityId;
    }

    @Override
    public final void run() {
        try {
            // sortOrder is static and is read when run() executes.
            // WeatherRequestCallback.notifyWeatherDetail writes it, so 0 means yesterday-and-today
            // and any other value, such as 1, means five-day.
            if (WeatherDataManager.sortOrder == 0) {
                WeatherRequest.fetchYesterdayAndTodayDetailed("" + cityId, WeatherService.instance);
            } else {
                WeatherRequest.fetchFiveDaysForecastDetailed("" + cityId, WeatherService.instance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
