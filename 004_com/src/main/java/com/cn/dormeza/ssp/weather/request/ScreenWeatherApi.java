/*
 * Static entry point for the screen's weather requests. Each method builds the matching callback
 * with the city id and the caller's context, then hands it to one shared WeatherApi client
 * together with the same base URL. Replies arrive later through the callbacks. For the realtime,
 * index, forecast, yesterday and hourly requests they land on WeatherManager.uiHandler; for
 * warnings they land on the given CityHelper's handler.
 */
package com.cn.dormeza.ssp.weather.request;

import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.cn.dormeza.ssp.weather.citymanage.AirQualityActivity;
import com.cn.dormeza.ssp.weather.citymanage.CityHelper;
import com.neusoft.weather.model.LifeIndexReport;
import com.neusoft.ssp.weather.WeatherApi;

import java.util.ArrayList;

public class ScreenWeatherApi {

    static ArrayList<LifeIndexReport> indexResults;
    /**
     * Both fields are set once, when the class is first used, so a service URL that changes later
     * is not picked up by these requests.
     */
    static WeatherApi client = new WeatherApi(WeatherManager.dataReady);
    static String baseUrl = WeatherManager.getServiceUrl();

    /**
     * The request is asynchronous: the list reaches WeatherManager.uiHandler in message 277.
     */
    public static void getIndex(String cityId, int tag) {
        final int type = tag;
        client.fetchIndex24(baseUrl, cityId, new ScreenIndexCallback(type, cityId));
    }

    public static void fetchForecast(String cityId, int tag, int position) {
        // The tag becomes the callback's insertOrUpdate value, which reaches the handler in the
        // Bundle rather than in arg2.
        client.fetchFiveDay(baseUrl, cityId, new ScreenForecastCallback(cityId, tag, position));
    }

    public static void fetchAirQuality(String cityId, CityHelper listener) {
        client.fetchAqi(baseUrl, cityId, new AirQualityCallback(cityId, listener));
    }

    public static void fetchAqiTopTen(String cityId, AirQualityActivity listener) {
        client.fetchBef10(baseUrl, cityId, new AqiTopTenCallback(cityId, listener));
    }

    public static void fetchSevenDayAqi(String cityId, String address, CityHelper listener) {
        client.fetchAqi7d(baseUrl, cityId, new SevenDayAqiCallback(cityId, address, listener));
    }

    public static void fetchRealtime(String cityId, int tag) {
        client.fetchLive(baseUrl, cityId, new RealtimeCallback(cityId, tag));
    }

    public static void fetchWarning(String cityId, CityHelper listener) {
        client.fetchWarn(baseUrl, cityId, new ScreenWarningCallback(cityId, listener));
    }

    public static void fetchAqiLastTen(String cityId, AirQualityActivity listener) {
        client.fetchAft10(baseUrl, cityId, new AqiLastTenCallback(cityId, listener));
    }

    public static void fetchYesterday(String cityId, int tag) {
        client.fetchYesterday(baseUrl, cityId, new YesterdayCallback(cityId, tag));
    }

    public static void fetchHourly(String cityId, int tag) {
        // HourlyCallback takes its arguments as (tag, cityId), the reverse of the other callbacks.
        client.fetchHourly(baseUrl, cityId, new HourlyCallback(tag, cityId));
    }

}
