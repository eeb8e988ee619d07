/*
 * Runs four weather requests in sequence for the city code that GpsLocationHandler found. It takes
 * that code from the DayWeather's getForecastDate() value, and every request reports back to the
 * shared WeatherService.instance.
 */
package com.cn.dormeza.ssp.weather.service;

import com.cn.dormeza.ssp.weather.model.DayWeather;
import com.cn.dormeza.ssp.weather.callback.WeatherRequest;

final class CityLookupTask implements Runnable {
    private final DayWeather cityInfo;
    final GpsLocationHandler owner;

    CityLookupTask(GpsLocationHandler gpsLocationHandler, DayWeather forecastdetail) {
        owner = gpsLocationHandler;
        cityInfo = forecastdetail;
    }

    @Override
    public final void run() {
        // The calls run one after another, so an exception from an earlier request skips the later
        // ones and is only printed.
        try {
            // getForecastDate() is read again for each call; GpsLocationHandler starts this task
            // only after that value was non-null.
            WeatherRequest.fetchFiveDaysForecast(cityInfo.getForecastDate(), WeatherService.instance);
            WeatherRequest.fetchNormalWeather(cityInfo.getForecastDate(), WeatherService.instance);
            WeatherRequest.fetchRichAqi(cityInfo.getForecastDate(), WeatherService.instance);
            WeatherRequest.fetchWarning(cityInfo.getForecastDate(), WeatherService.instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
