/*
 * Static entry points that start each weather request through one shared WeatherAPI and pair it
 * with a callback object. The callback, not the caller, later posts the result as a Message to a
 * handler. Each method passes the city code to both the API call and the callback, where it
 * becomes the message's arg1.
 */
package com.cn.dormeza.ssp.weather.callback;

import com.neusoft.weather.bean.IndexInfo;
import com.cn.dormeza.ssp.weather.data.WeatherDataManager;
import com.cn.dormeza.ssp.weather.ui.AirQualityActivity;
import com.cn.dormeza.ssp.weather.ui.MainActivity2;
import com.neusoft.ssp.weather.api.WeatherAPI;

import java.util.ArrayList;

public final class WeatherRequester {
	/**
	 * Built once when the class initializes, so the value of WeatherDataManager.isRefreshing read
	 * at that moment applies to every later request.
	 */
	static WeatherAPI api = new WeatherAPI(WeatherDataManager.isRefreshing);
	/**
	 * Written by IndexHandler on each index reply; it holds the latest parsed list, or null after
	 * an empty parse.
	 */
	static ArrayList<IndexInfo> indexResult;
	/**
	 * Also read once at class initialization and passed as the first argument of every API call
	 * below.
	 */
	static String apiKey = WeatherDataManager.getServiceAddress();

	/**
	 * 请求指数生活
	 */
	public static void getIndex(String ids, int flag) {
		// The ids string doubles as the callback's city code, so it must be a single integer;
		// otherwise the callback throws when it parses it.
		api.request24Index(apiKey, ids, new IndexHandler(flag,ids));
	}

	/**
	 * 请求实时天气信息
	 */
	public static void requestRealTimeWeather(String id, int flag) {
		api.requestNormalWeather(apiKey, id,new RealTimeWeatherHandler(id,flag));
	}

	/**
	 * 请求5天预报
	 */
	public static void requestFiveDayForecast(String id, int isInsertOrUpdate,int position) {
		api.request5DaysForeCast(apiKey, id,new FiveDayCityRowHandler(id, isInsertOrUpdate, position));
	}

	/**
	 * 请求昨天天气
	 */
	public static void requestYesterdayAndToday(String cityCode,int flag) {
		api.requestYesterdayAndToday(apiKey, cityCode, new YesterdayHandler(cityCode,flag));
	}

	/**
	 * 请求24小时预报
	 */
	public static void requestHourlyForecast(String cityCode, int flag) {
		api.requestPoint(apiKey, cityCode, new HourlyForecastHandler(flag,cityCode));
	}

	/**
	 * 请求排行前十的城市（top10）
	 */
	public static void requestTop10Cities(String cityCode, AirQualityActivity air) {
		api.requestTop10(apiKey, cityCode, new RankTop10Callback(cityCode, air));
	}

	/**
	 * 请求排行后十的城市（bottom10）
	 */
	public static void requestBottom10Cities(String cityCode, AirQualityActivity air) {
		api.requestButtom10(apiKey, cityCode, new RankBottom10Callback(cityCode, air));
	}

	/**
	 * 实时空气质量
	 */
	public static void requestAqi(String cityCode, MainActivity2 main) {
		api.requestRichAQI(apiKey, cityCode, new AirQualityCallback(cityCode,main));
	}
	
	/**
	 * 7天预报空气质量
	 */
	public static void requestAqiSevenDays(String cityCode,String pm25,MainActivity2 main) {
		api.requestAqi7Day(apiKey, cityCode, new SevenDayAqiCallback(cityCode, pm25, main));
	}
	
	/**
	 * 请求预警信息
	 */
	public static void requestWarnings(String cityCode, MainActivity2 main) {
		api.requestWarn(apiKey, cityCode, new WarnHandler(cityCode, main));
	}

}
