/*
 * Starts weather API requests for a city, each pairing one WeatherAPI call with a handler object
 * that receives the HTTP result and reports to the given WeatherService. All methods share one
 * static WeatherAPI and one key string, both set when the class is initialized. Several methods
 * hit the same endpoint and differ only in their handler: request5DaysForeCast and
 * requestYesterdayAndToday are each used by four of them.
 */
package com.cn.dormeza.ssp.weather.callback;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;
import com.cn.dormeza.ssp.weather.service.WeatherService;
import com.neusoft.ssp.weather.api.WeatherAPI;

public final class WeatherRequest {
    /**
     * isRefreshing is read once, when this class is first initialized, and handed to the
     * WeatherAPI constructor; later reassignments of that field are not passed on by this class.
     */
    static WeatherAPI api = new WeatherAPI(WeatherDataManager.isRefreshing);
    /**
     * apiKey holds whatever getServiceAddress returned at class initialization, and it is the
     * first argument to every request below.
     */
    static String apiKey = WeatherDataManager.getServiceAddress();

    public static void fetchYesterdayAndToday(String cityId, WeatherService service) {
        api.requestYesterdayAndToday(apiKey, cityId, new YesterdayCallback(cityId, service));
    }

    public static void fetchFiveDaysForecast(String cityId, WeatherService service) {
        api.request5DaysForeCast(apiKey, cityId, new TodayWeatherHandler(cityId, service));
    }

    public static void fetchNormalWeather(String cityId, WeatherService service) {
        api.requestNormalWeather(apiKey, cityId, new WeatherInfoHandler(cityId, service));
    }

    public static void fetchRichAqi(String cityId, WeatherService service) {
        api.requestRichAQI(apiKey, cityId, new AirQualityNotifyHandler(cityId, service));
    }

    public static void fetchWarning(String cityId, WeatherService service) {
        api.requestWarn(apiKey, cityId, new WarnLevelHandler(cityId, service));
    }

    public static void fetchFiveDaysForecastDetail(String cityId, WeatherService service) {
        api.request5DaysForeCast(apiKey, cityId, new FiveDayForecastAltHandler(cityId, service));
    }

    public static void fetchYesterdayAndTodayDetail(String cityId, WeatherService service) {
        api.requestYesterdayAndToday(apiKey, cityId, new CityForecastHandler(cityId, service));
    }

    public static void fetchFiveDaysForecastBrief(String cityId, WeatherService service) {
        api.request5DaysForeCast(apiKey, cityId, new SunRiseSetHandler(cityId, service));
    }

    public static void fetchYesterdayAndTodayBrief(String cityId, WeatherService service) {
        api.requestYesterdayAndToday(apiKey, cityId, new YesterdaySunRiseSetHandler(cityId, service));
    }

    public static void fetchPointForecast(String cityId, WeatherService service) {
        api.requestPoint(apiKey, cityId, new PointForecastCallback(cityId, service));
    }

    public static void fetchYesterdayAndTodayDetailed(String cityId, WeatherService service) {
        api.requestYesterdayAndToday(apiKey, cityId, new YesterdayDetailCallback(cityId, service));
    }

    public static void fetchFiveDaysForecastDetailed(String cityId, WeatherService service) {
        api.request5DaysForeCast(apiKey, cityId, new FiveDayForecastHandler(cityId, service));
    }

    public static void fetch24Index(String cityId, WeatherService service) {
        api.request24Index(apiKey, cityId, new IndexDataHandler(cityId, service));
    }

    public static void fetchRichAqiAndAqi1Day(String cityId, WeatherService service) {
        // Two requests start back to back for the same city, each with its own handler; this
        // method does not order or join their results.
        api.requestRichAQI(apiKey, cityId, new AirQualityDetailHandler(cityId, service));
        api.requestAqi1Day(apiKey, cityId, new AqiListHandler(cityId, service));
    }

    public static void fetchRankTop10OrBottom10(int rankType, String cityId, WeatherService callback) {
        // Only rankType 0 selects the top-ten request; any other value, for example 1 or -1,
        // selects the bottom-ten one.
        if (rankType == 0) {
            api.requestTop10(apiKey, cityId, new RankTop10Handler(cityId, callback));
        } else {
            api.requestButtom10(apiKey, cityId, new RankBottom10Handler(cityId, callback));
        }
    }

    public static void fetchWarningDetail(String cityId, WeatherService service) {
        api.requestWarn(apiKey, cityId, new WarnInfoHandler(cityId, service));
    }
}
