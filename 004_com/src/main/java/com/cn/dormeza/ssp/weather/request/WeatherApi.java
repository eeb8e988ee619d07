/*
 * Static entry point that starts weather and air-quality requests against one service. Each method
 * passes the shared client, the base URL and a position or city id to one fetch call, paired with
 * a new callback that carries the same id and the WeatherService whose handlers receive the
 * result. Several methods hit the same endpoint and differ only in callback: fetchFiveDay backs
 * the today, forecast, sun-time and five-day requests, and fetchYesterday backs the four yesterday
 * requests.
 */
package com.cn.dormeza.ssp.weather.request;

import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.cn.dormeza.ssp.weather.service.WeatherService;

/*
* 封装接口
* */
public class WeatherApi {
    static com.neusoft.ssp.weather.WeatherApi client;
    static String baseUrl;

    static {
        client = new com.neusoft.ssp.weather.WeatherApi(WeatherManager.dataReady);
        baseUrl = WeatherManager.getServiceUrl();
    }

    public static void requestAqiTopOrBottomTen(int type, String pos, WeatherService sc) {
        // Type 0 selects the top-ten fetch; every other value, not just 1, selects the bottom-ten
        // fetch.
        if (type == 0) {
            client.fetchBef10(baseUrl, pos, new AqiTop10Callback(pos, sc));
        } else {
            client.fetchAft10(baseUrl, pos, new AqiBottom10Callback(pos, sc));
        }
    }


    public static void requestYesterdayWeather(String position, WeatherService sc) {
        client.fetchYesterday(baseUrl, position, new YesterdayWeatherCallback(position, sc));
    }


    public static void requestAirQualityDetail(String cityId, WeatherService sc, int count) {
        client.fetchAqi(baseUrl, cityId, new AirQualityTargetCallback(cityId, count, sc));
    }

    public static void requestTodayWeather(String position, WeatherService sc) {
        client.fetchFiveDay(baseUrl, position, new TodayWeatherCallback(position, sc));
    }

    public static void requestWarningLevel(String position, WeatherService sc, int index) {
        client.fetchWarn(baseUrl, position, new WarningLevelCallback(position, index, sc));
    }

    public static void requestRealtimeWeather(String pos, WeatherService sc) {
        client.fetchLive(baseUrl, pos, new RealtimeWeatherCallback(pos, sc));
    }

    public static void requestForecast(String pos, WeatherService sc) {
        client.fetchFiveDay(baseUrl, pos, new ForecastCallback(pos, sc));
    }

    public static void requestSixDayYesterday(String pos, WeatherService sc) {
        client.fetchYesterday(baseUrl, pos, new SixDayYesterdayCallback(pos, sc));
    }


    public static void requestSunTimeForecast(String cityId, WeatherService sc) {
        client.fetchFiveDay(baseUrl, cityId, new SunTimeCallback(cityId, sc));
    }


    public static void requestYesterdaySunTimes(String cityId, WeatherService sc) {
        client.fetchYesterday(baseUrl, cityId, new YesterdaySunCallback(cityId, sc));
    }


    public static void requestHourlyWeather(String cityId, WeatherService sc) {
        client.fetchHourly(baseUrl, cityId, new HourlyWeatherCallback(cityId, sc));
    }


    public static void requestYesterdayDetail(String cityId, WeatherService sc) {
        client.fetchYesterday(baseUrl, cityId, new YesterdayDetailCallback(cityId, sc));
    }


    public static void requestFiveDayWeather(String cityId, WeatherService sc) {
        client.fetchFiveDay(baseUrl, cityId, new FiveDayWeatherCallback(cityId, sc));
    }


    public static void requestLifeIndex(String cityId, WeatherService sc) {
        client.fetchIndex24(baseUrl, cityId, new IndexCallback(cityId, sc));
    }


    public static void requestAirQualityAndAqiList(String pos, WeatherService ws) {
        // Two separate requests for the same position, each with its own callback; nothing here
        // orders or joins their results.
        client.fetchAqi(baseUrl, pos, new PollutantCallback(pos, ws));
        client.fetchAqi1d(baseUrl, pos, new AqiListCallback(pos, ws));
    }


    public static void requestWarning(String pos, WeatherService ws) {
        client.fetchWarn(baseUrl, pos, new WarningCallback(pos, ws));
    }


}
