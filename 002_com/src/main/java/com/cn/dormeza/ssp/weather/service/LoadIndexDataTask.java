/*
 * Sends one ranking request to the shared WeatherService.instance, passing the city id as an int
 * rather than a string.
 */
package com.cn.dormeza.ssp.weather.service;

import com.cn.dormeza.ssp.weather.callback.WeatherRequest;

final class LoadIndexDataTask implements Runnable {
    private final int cityId;
    final WeatherHandler owner;

    LoadIndexDataTask(WeatherHandler weatherHandler, int cityId) {
        owner = weatherHandler;
        this.cityId = cityId;
    }

    @Override
    public final void run() {
        try {
            // rankParam is read through owner.owner when run() executes, so a value changed after
            // the task was built is the one used.
            WeatherRequest.fetchRankTop10OrBottom10(cityId, owner.owner.rankParam, WeatherService.instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
