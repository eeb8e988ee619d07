/*
 * Callback interface of nine methods, each with an untyped Object payload; most also carry a city
 * name, one an int index, and one a city id plus an int value.
 */
package com.neusoft.ssp.api;

public interface Weather_RequestListener {
    public void notifyGPSTodayWeather(Object obj);
    public void notifyTodayWeather(Object obj, String cityName);
    public void notifyWeatherForecast(Object obj, String cityName);
    public void notifyIndexData(Object obj, String cityName);
    public void notifyWarningData(Object obj, String cityName);
    public void notifyAirQuality(Object obj, String cityName);
    public void notifyAqiRank(Object obj, int index3D1D);
    public void notify24HourData(Object obj, String cityName);
    public void notifyWeatherDetail(Object obj, String cityId, int dt);
}
