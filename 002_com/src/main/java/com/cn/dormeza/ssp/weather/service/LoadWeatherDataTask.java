/*
 * Sends the four basic requests for one city id: five-day forecast, normal weather, rich AQI and
 * warning. Each receives the id as a decimal string.
 */
package com.cn.dormeza.ssp.weather.service;

import com.cn.dormeza.ssp.weather.callback.WeatherRequest;

final class LoadWeatherDataTask implements Runnable {
    private final int cityId;
    final WeatherHandler owner;

    LoadWeatherDataTask(WeatherHandler weatherHandler, int cityId) {
        owner = weatherHandler;
        this.cityId = cityId;
    }

    @Override
    public final void run() {
        // All four share one try block, so an exception from an earlier request skips every
        // request after it.
        try {
            WeatherRequest.fetchFiveDaysForecast("" + cityId, WeatherService.instance);
            WeatherRequest.fetchNormalWeather("" + cityId, WeatherService.instance);
            WeatherRequest.fetchRichAqi("" + cityId, WeatherService.instance);
            WeatherRequest.fetchWarning("" + cityId, WeatherService.instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
