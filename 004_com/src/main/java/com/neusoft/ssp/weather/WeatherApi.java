/*
 * Builds signed GET URLs for the weather service's forecast, index, air quality and warning
 * endpoints, then sends them through HttpClient2. The caller's ResponseHandler is wrapped in a
 * WeatherCallback before sending. Each public fetch method passes its date and location code to a
 * private builder, and may log the resulting URL before handing it to request. Every builder signs
 * the date with Signer.sign and pairs that signature with the app key read once from Signer.getKey
 * in the constructor.
 */
package com.neusoft.ssp.weather;

import android.util.Log;

import com.neusoft.ssp.http.HttpClient2;
import com.neusoft.ssp.http.ResponseHandler;
import com.neusoft.ssp.sign.Signer;

public class WeatherApi {
	/** Base URL of the weather data service; a test points it at the stand-in on 127.0.0.1. */
	public static String serverUrl = "http://data.fuwu.weather.com.cn";
	/**
	 * Chosen once in the constructor: debug mode routes every request through a fixed
	 * authenticated proxy, otherwise the client connects directly.
	 */
	private HttpClient2 client = null;
	/**
	 * Cached Signer.getKey result, written into the code parameter of every URL.
	 */
	private String appKey = null;

	public WeatherApi(boolean isDebug) {
		appKey = Signer.getKey();

		if (isDebug) {
			client = new HttpClient2("192.168.2.49", 8080, "devuser",
					"PROXY_PASSWORD");
		} else {
			client = new HttpClient2();
		}
	}

	private String buildFiveDayUrl(String date, String code) {
		// A null date gives a null signature, which String.format writes as the text null.
		String sign = Signer.sign(date);
		// serverUrl is joined to the pattern before formatting, so a change to the static field
		// affects the next URL built. The four placeholders take, in order, code as id, date as
		// date, appKey as code and the date signature as key.
		String url = String
				.format(serverUrl + "/getPointForecast/five?id=%s&date=%s&code=%s&key=%s",
						code, date, appKey, sign);
		// Unlike the other builders, this one logs its own URL, and fetchFiveDay adds no log of
		// its own.
		Log.v("devuser", "five==" + url);
		return url;
	}

	private void request(String url, ResponseHandler callback) {
		// Nothing is sent when callback is null, so a fetch without a handler is a no-op. Each
		// request gets a fresh WeatherCallback.
		if (callback != null) {
			client.send(url, new WeatherCallback(this, callback));
		}
	}

	/*********************** 基础气象服务 start ******************************/

	private String buildYesterdayUrl(String date, String code) {
		// Same scheme as the five-day builder, differing only in the getPointForecast/yesterday
		// path.
		String sign = Signer.sign(date);
		String url = String
				.format(serverUrl + "/getPointForecast/yesterday?id=%s&date=%s&code=%s&key=%s",
						code, date, appKey, sign);
		return url;
	}

	private String buildHourlyUrl(String date, String code) {
		String sign = Signer.sign(date);
		String url = String
				.format(serverUrl + "/getPointForecast/point?id=%s&date=%s&code=%s&key=%s",
						code, date, appKey, sign);
		return url;
	}

	private String buildIndex24Url(String date, String code) {
		// Builders under getIndexData keep the same parameter order as the getPointForecast ones.
		String sign = Signer.sign(date);
		String url = String
				.format(serverUrl + "/getIndexData/index24?id=%s&date=%s&code=%s&key=%s",
						code, date, appKey, sign);
		return url;
	}

	private String buildAqiUrl(String date, String code) {
		String sign = Signer.sign(date);
		String url = String
				.format(serverUrl + "/getIndexData/AQI?id=%s&date=%s&code=%s&key=%s",
						code, date, appKey, sign);
		return url;
	}

	private String buildAqi7dUrl(String date, String code) {
		String sign = Signer.sign(date);
		String url = String
				.format(serverUrl + "/getIndexData/AQI7d?id=%s&date=%s&code=%s&key=%s",
						code, date, appKey, sign);
		return url;
	}

	private String buildAqi1dUrl(String date, String code) {
		String sign = Signer.sign(date);
		String url = String
				.format(serverUrl + "/getIndexData/AQI1d?id=%s&date=%s&code=%s&key=%s",
						code, date, appKey, sign);
		return url;
	}

	private String buildBef10Url(String date, String code) {
		String sign = Signer.sign(date);
		String url = String
				.format(serverUrl + "/getIndexData/bef10?id=%s&date=%s&code=%s&key=%s",
						code, date, appKey, sign);
		return url;
	}

	private String buildAft10Url(String date, String code) {
		String sign = Signer.sign(date);
		String url = String
				.format(serverUrl + "/getIndexData/aft10?id=%s&date=%s&code=%s&key=%s",
						code, date, appKey, sign);
		return url;
	}

	private String buildLiveUrl(String date, String code) {
		String sign = Signer.sign(date);
		String url = String
				.format(serverUrl + "/getPointForecast/live?id=%s&date=%s&code=%s&key=%s",
						code, date, appKey, sign);
		return url;
	}

	private String buildWarnUrl(String date, String code) {
		String sign = Signer.sign(date);
		String url = String
				.format(serverUrl + "/getIndexData/warn?id=%s&date=%s&code=%s&key=%s",
						code, date, appKey, sign);
		return url;
	}

	/*********************** 基础气象服务 start ******************************/

	/**
	 * 获取五天天气预报
	 * 
	 * @param date
	 * @param code
	 * @param callback
	 */
	public void fetchFiveDay(String date, String code, ResponseHandler callback) {
		// Returns at once; the response arrives later on the handler passed in.
		request(buildFiveDayUrl(date, code), callback);
	}

	/*********************** 基础气象服务 start ******************************/

	/**
	 * 获取昨天与今天预报
	 * 
	 * @param date
	 * @param code
	 * @param callback
	 */
	public void fetchYesterday(String date, String code, ResponseHandler callback) {
		// The URL is built and logged even when callback is null and no request is sent.
		String url = buildYesterdayUrl(date, code);
		Log.v("devuser", "devuser昨天与今天预报==" + url);
		request(url, callback);
	}

	/**
	 * 获取逐小时天气预报
	 * 
	 * @param date
	 * @param code
	 * @param callback
	 */
	public void fetchHourly(String date, String code, ResponseHandler callback) {
		String url = buildHourlyUrl(date, code);
		Log.v("devuser", "devuser逐小时预报==" + url);
		request(url, callback);
	}

	/**
	 * 获取24小时指数
	 * 
	 * @param date
	 * @param code
	 * @param callback
	 */
	public void fetchIndex24(String date, String code, ResponseHandler callback) {
		String url = buildIndex24Url(date, code);
		Log.v("devuser", "devuser24小时指数==" + url);
		request(url, callback);
	}

	/**
	 * 获取丰富空气质量
	 * 
	 * @param date
	 * @param code
	 * @param callback
	 */
	public void fetchAqi(String date, String code, ResponseHandler callback) {
		String url = buildAqiUrl(date, code);
		Log.v("devuser", "devuser丰富空气质量==" + url);
		request(url, callback);
	}

	/**
	 * 获取7天空气质量
	 * 
	 * @param date
	 * @param code
	 * @param callback
	 */
	public void fetchAqi7d(String date, String code, ResponseHandler callback) {
		String url = buildAqi7dUrl(date, code);
		Log.v("devuser", "devuser7天空气质量==" + url);
		request(url, callback);
	}

	/**
	 * 获取过去24小时逐小时的AQI
	 * 
	 * @param date
	 * @param code
	 * @param callback
	 */
	public void fetchAqi1d(String date, String code, ResponseHandler callback) {
		String url = buildAqi1dUrl(date, code);
		Log.v("devuser", "devuser过去24小时逐小时AQI==" + url);
		request(url, callback);
	}

	/**
	 * 获取AQI前10排名
	 * 
	 * @param date
	 * @param code
	 * @param callback
	 */
	public void fetchBef10(String date, String code, ResponseHandler callback) {
		// bef10 and aft10 differ only in path segment; date and code are passed through unchanged.
		String url = buildBef10Url(date, code);
		Log.v("devuser", "devuserAQI前10排名==" + url);
		request(url, callback);
	}

	/**
	 * 获取AQI后10排名
	 * 
	 * @param date
	 * @param code
	 * @param callback
	 */
	public void fetchAft10(String date, String code, ResponseHandler callback) {
		String url = buildAft10Url(date, code);
		Log.v("devuser", "devuserAQI后10排名==" + url);
		request(url, callback);
	}

	/**
	 * 获取常规实况天气
	 * 
	 * @param date
	 * @param code
	 * @param callback
	 */
	public void fetchLive(String date, String code, ResponseHandler callback) {
		// Live conditions use the getPointForecast path, like the five-day, yesterday and hourly
		// calls.
		String url = buildLiveUrl(date, code);
		Log.v("devuser", "devuser常规实况天气==" + url);
		request(url, callback);
	}

	/**
	 * 获取预警信息
	 * 
	 * @param date
	 * @param code
	 * @param callback
	 */
	public void fetchWarn(String date, String code, ResponseHandler callback) {
		// Warning data comes from getIndexData/warn, though its parameters are built the same way
		// as the forecasts.
		String url = buildWarnUrl(date, code);
		Log.v("devuser", "devuser预警信息==" + url);
		request(url, callback);
	}

}
