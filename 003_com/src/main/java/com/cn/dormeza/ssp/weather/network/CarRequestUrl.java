/*
 * Issues weather HTTP requests for a numeric city code and turns each response into an Android
 * Message posted to one of the Handler fields of a WeatherService. Every public static method
 * gives the shared WeatherAPI instance the class-wide date, the city code and a callback. The
 * callback decodes the body, parses it with WeatherParser, and posts a success code with the
 * parsed object in obj, or a failure code when parsing returns null or the request fails. In every
 * message arg1 holds the city code parsed as an int, so receivers can match results to cities. One
 * endpoint can feed several handlers: the five-day forecast reaches RequestCarTodayHandler,
 * RequestFiveHandler, RequestDetailHandler or Request24hHandler depending on the entry method, so
 * receivers must dispatch on both the handler and the what code.
 */
package com.cn.dormeza.ssp.weather.network;

import android.os.Message;

import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.cn.dormeza.ssp.weather.common.FileLogUtil;
import com.cn.dormeza.ssp.weather.common.Constants;
import com.cn.dormeza.ssp.weather.service.WeatherService;
import com.neusoft.ssp.net.HttpRequestHandler;
import com.neusoft.ssp.weather.api.WeatherAPI;
import com.neusoft.ssp.weather.api.WeatherParser;
import com.neusoft.weather.bean.AQI_Info;
import com.neusoft.weather.bean.CityForeCastInfo;
import com.neusoft.weather.bean.IndexInfo;
import com.neusoft.weather.bean.PointForeCastInfo;
import com.neusoft.weather.bean.PointForeCastInfos;
import com.neusoft.weather.bean.RichAQI_Info;

import java.util.ArrayList;

import org.apache.http.Header;
import com.neusoft.weather.bean.WeatherInfo;
import com.neusoft.weather.bean.WarnInfo;

/**
 * Holds no per-request state of its own: all entry points are static, and each nested callback
 * keeps only the city code, the target service and, in two of them, a routing flag.
 */
public class CarRequestUrl {

	static ArrayList<IndexInfo> index_9;

	/**
	 * One client is shared by every request; its constructor receives the value AppInfo.isInner
	 * has when this class is initialized.
	 */
	static WeatherAPI http_api = new WeatherAPI(
			AppInfo.isInner);
	/**
	 * Set once during class initialization, and nothing in this class reassigns it, so requests
	 * send that value rather than the time of each call.
	 */
	static String date = AppInfo.get_Time();

	/**
	 * 请求首页当天天气
	 * 
	 * @param cityCode
	 * @param service
	 */
	public static void requestCarToadyWeather(final String cityCode,
			final WeatherService service) {
		// Same five-day request as requestCarFiveWeather and requestCar24hOne; only the callback
		// differs, and TodayWeatherCallback posts FIVE_WEATHER_* codes to RequestCarTodayHandler.
		http_api.request5DaysForeCast(date, cityCode,
				new TodayWeatherCallback(cityCode, service));
	}

	/**
	 * 请求首页现场天气
	 * 
	 * @param cityCode
	 * @param service
	 */
	public static void requestCarLiveWeather(final String cityCode,
			final WeatherService service) {
		// The live-conditions result also goes to RequestCarTodayHandler, as LIVE_WEATHER_SUCCESS
		// or LIVE_WEATHER_FAILED, so that handler must tell it apart from the forecast results by
		// what.
		http_api.requestNormalWeather(date, cityCode,
				new LiveWeatherCallback(cityCode, service));
	}

	/**
	 * 请求最近五天天气（首页）
	 * 
	 * @param cityCode
	 * @param service
	 */
	public static void requestCarFiveWeather(final String cityCode,
			final WeatherService service) {
		// Five-day forecast routed to RequestFiveHandler; arg2 marks whether the first entry is
		// the 20:00 issue.
		http_api.request5DaysForeCast(date, cityCode,
				new FiveDayWeatherCallback(cityCode, service));
	}

	/**
	 * 请求昨天和今天天气
	 * 
	 * @param cityCode
	 * @param service
	 */
	public static void requestCarYesterWeather(final String cityCode,
			final WeatherService service) {
		// Yesterday-and-today data routed to RequestFiveHandler with YESTERDAY_* codes, so that
		// handler receives both this and the five-day results.
		http_api.requestYesterdayAndToday(date, cityCode,
				new YesterdayWeatherCallback(cityCode, service));
	}

	/**
	 * 请求昨日天气 （首页）
	 * 
	 * @param cityCode
	 * @param service
	 */
	public static void requestCarYesterdayWeather(final String cityCode,
			final WeatherService service) {
		// Same request as requestCarYesterWeather and requestCarDetailYesterday; this variant
		// posts to RequestCarTodayHandler instead of RequestFiveHandler or RequestDetailHandler.
		http_api.requestYesterdayAndToday(date, cityCode,
				new HttpRequestHandler() {

					// Runs once the request returns a body; the body goes through the same
					// CityForeCastInfo parser that the five-day requests use.
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// new String(byte[]) decodes with the platform default charset, so the
						// parser sees the body as that charset reads it.
						String response = new String(responseBody);

						ArrayList<CityForeCastInfo> city5 = WeatherParser
								.parseCityForeCast(response);
						Message msg = new Message();
						// arg1 carries the city code. A code that is not a decimal int within int
						// range throws NumberFormatException here, inside the callback, before any
						// message is posted.
						msg.arg1 = Integer.parseInt(cityCode);
						// Only a null parse result counts as empty; a non-null list is posted
						// unchanged whatever its size.
						if (city5 != null) {
							msg.obj = city5;
							msg.what = Constants.YESTERDAY_WEATHER_SUCCESS;
							service.RequestCarTodayHandler.sendMessage(msg);
							FileLogUtil.fileLog(cityCode + "请求昨天天气数据成功");
						} else {
							msg.what = Constants.YESTERDAY_WEATHER_FAILED;
							service.RequestCarTodayHandler.sendMessage(msg);
							FileLogUtil.fileLog(cityCode + "请求昨天天气数据为空");
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Message msg = new Message();
						// A transport failure uses the same what code as an empty parse, so the
						// receiver cannot tell the two apart; only the log line, which appends the
						// error, differs.
						msg.what = Constants.YESTERDAY_WEATHER_FAILED;
						msg.arg1 = Integer.parseInt(cityCode);
						service.RequestCarTodayHandler.sendMessage(msg);
						FileLogUtil.fileLog(cityCode + "请求昨天天气数据失败" + error);
					}
				});
	}

	/**
	 * 请求生活指数 （首页）
	 * 
	 * @param cityCode
	 * @param service
	 */
	public static void requestCarIndexData(final String cityCode,
			final WeatherService service) {
		// Requests the life-index data; on success only the first parsed element is sent in obj,
		// so the receiver gets a single IndexInfo rather than the list.
		http_api.request24Index(date, cityCode, new HttpRequestHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String response = new String(responseBody);
				ArrayList<IndexInfo> list = WeatherParser.parseIndexData(response);

				Message msg = new Message();
				msg.arg1 = Integer.parseInt(cityCode);
				// A non-null list must hold at least one entry, since get(0) on an empty list
				// throws IndexOutOfBoundsException and no message would be sent.
				if (list != null) {
					msg.what = Constants.INDEX_WEATHER_SUCCESS;
					msg.obj = list.get(0);
					FileLogUtil.fileLog(cityCode + "请求指数数据成功");
					service.RequestIndexHandler.sendMessage(msg);
				} else {
					msg.what = Constants.INDEX_WEATHER_FAILED;
					service.RequestIndexHandler.sendMessage(msg);
					FileLogUtil.fileLog(cityCode + "请求指数数据为空");

				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Message msg = new Message();
				msg.what = Constants.INDEX_WEATHER_FAILED;
				msg.arg1 = Integer.parseInt(cityCode);
				service.RequestIndexHandler.sendMessage(msg);
				FileLogUtil.fileLog(cityCode + "请求指数数据失败" + error);
			}
		});
	}

	/**
	 * 请求预警 (首日)
	 * 
	 * @param cityCode
	 * @param service
	 */
	public static void requestWarnToday(final String cityCode,
			final WeatherService service, final int flag_issueTime) {
		// flag_issueTime becomes WarnTodayCallback's handlerFlag and so selects which handler
		// receives the warning level.
		http_api.requestWarn(date, cityCode,
				new WarnTodayCallback(cityCode, flag_issueTime, service));
	}

	/**
	 * 请求预警信息的主界面
	 * 
	 * @param cityCode
	 * @param service
	 */
	public static void requestWarnInfo(final String cityCode,
			final WeatherService service) {
		// Same warning request as requestWarnToday, but WarnInfoCallback posts the whole first
		// WarnInfo to RequestWarnHandler instead of only its level.
		http_api.requestWarn(date, cityCode,
				new WarnInfoCallback(cityCode, service));
	}

	/**
	 * 请求24小时内3小时的天气
	 * 
	 * @param cityCode
	 * @param service
	 */
	public static void requestCar24hThree(final String cityCode,
			final WeatherService service) {
		// Point forecast; results go to Request24hHandler with HOUR24_* codes, alongside the
		// FIVE_WEATHER_* and YESTERDAY_* messages that handler gets from the sunrise and sunset
		// requests.
		http_api.requestPoint(date, cityCode, new HttpRequestHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String response = new String(responseBody);
				PointForeCastInfos point_info_three_hourly = WeatherParser.parsePointForeCast(response);
				Message msg = new Message();
				msg.arg1 = Integer.parseInt(cityCode);
				if (point_info_three_hourly != null) {
					@SuppressWarnings("unused")
					String city_name = point_info_three_hourly.cityName;
					ArrayList<PointForeCastInfo> total_pointForecst = point_info_three_hourly.infos;
					msg.what = Constants.HOUR24_WEATHER_SUCCESS;
					// obj is the infos list taken from the parsed object, not the
					// PointForeCastInfos wrapper itself.
					msg.obj = total_pointForecst;
					FileLogUtil.fileLog(cityCode + "请求24H天气成功");
					service.Request24hHandler.sendMessage(msg);
				} else {
					msg.what = Constants.HOUR24_WEATHER_FAILED;
					FileLogUtil.fileLog(cityCode + "请求24H天气为空");
					service.Request24hHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Message msg = new Message();
				msg.what = Constants.HOUR24_WEATHER_FAILED;
				msg.arg1 = Integer.parseInt(cityCode);
				// Unlike most failure paths in this class, the error is not appended to this log
				// line.
				FileLogUtil.fileLog(cityCode + "请求24H天气失败");
				service.Request24hHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * 请求昨天和今天天气
	 * 
	 * @param cityCode
	 * @param service
	 */
	public static void requestCar24hTwo(final String cityCode,
			final WeatherService service) {
		// Yesterday-and-today forecast for the 24-hour view; YesterdaySunCallback posts it to
		// Request24hHandler with YESTERDAY_* codes.
		http_api.requestYesterdayAndToday(date, cityCode,
				new YesterdaySunCallback(cityCode, service));
	}

	/**
	 * 请求最近五天天气
	 * 
	 * @param cityCode
	 * @param service
	 */
	public static void requestCar24hOne(final String cityCode,
			final WeatherService service) {
		// Five-day forecast for the 24-hour view; SunRiseSetCallback posts FIVE_WEATHER_* codes to
		// Request24hHandler.
		http_api.request5DaysForeCast(date, cityCode,
				new SunRiseSetCallback(cityCode, service));
	}

	/**
	 * 请求AQI前十名（rank_aqi为0）、后十名
	 * 
	 * @param cityCode
	 * @param service
	 */
	public static void requestAqiRankTen(int rank_aqi, final String cityCode,
			final WeatherService service) {
		// 请求接口
		if (rank_aqi == 0) {
			// rank_aqi 0 selects the top-ten request; any other value, negative ones included,
			// falls to the else branch and requests the bottom ten. Both branches post to
			// RequestAqiListHandler, separated only by their what codes.
			http_api.requestTop10(date, cityCode, new HttpRequestHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					String response = new String(responseBody);
					ArrayList<AQI_Info> aqis = WeatherParser
							.parseRankTop10City(response);
					Message msg = new Message();
					msg.arg1 = Integer.parseInt(cityCode);
					if (aqis != null) { // 有数据
						msg.what = Constants.AQI_FIRST10_SUCCESS;
						msg.obj = aqis;
						FileLogUtil.fileLog(cityCode + "请求AQI前十名成功");
						service.RequestAqiListHandler.sendMessage(msg);
					} else { // 没有数据
						msg.what = Constants.AQI_FIRST10_FAILED;
						FileLogUtil.fileLog(cityCode + "请求AQI前十名数据为空");
						service.RequestAqiListHandler.sendMessage(msg);
					}

				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					Message msg = new Message();
					msg.arg1 = Integer.parseInt(cityCode);
					msg.what = Constants.AQI_FIRST10_FAILED;
					FileLogUtil.fileLog(cityCode + "请求AQI前十名失败");
					service.RequestAqiListHandler.sendMessage(msg);
				}
			});
		} else {
			// Bottom-ten branch: same shape as the top-ten one, but parsed with
			// parseRankButtom10City and reported with AQI_LAST10_* codes.
			http_api.requestButtom10(date, cityCode, new HttpRequestHandler() {

				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					String response = new String(responseBody);
					ArrayList<AQI_Info> aqis = WeatherParser.parseRankButtom10City(response);
					Message msg = new Message();
					msg.arg1 = Integer.parseInt(cityCode);
					if (aqis != null) { // 有数据
						msg.what = Constants.AQI_LAST10_SUCCESS;
						msg.obj = aqis;
						FileLogUtil.fileLog(cityCode + "请求AQI后十名成功");
						service.RequestAqiListHandler.sendMessage(msg);
					} else { // 没有数据
						msg.what = Constants.AQI_LAST10_FAILED;
						FileLogUtil.fileLog(cityCode + "请求AQI后十名数据为空");
						service.RequestAqiListHandler.sendMessage(msg);
					}

				}

				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					Message msg = new Message();
					msg.arg1 = Integer.parseInt(cityCode);
					msg.what = Constants.AQI_LAST10_FAILED;
					FileLogUtil.fileLog(cityCode + "请求AQI后十名失败" + error);
					service.RequestAqiListHandler.sendMessage(msg);
				}
			});
		}
	}

	/**
	 * 请求空气质量、各指数、AQI趋势
	 * 
	 * @param cityCode
	 * @param service
	 */
	public static void requestCarAirQualityAndAQI(final String cityCode,
			final WeatherService service) {
		// 请求各种指数
		http_api.requestRichAQI(date, cityCode, new HttpRequestHandler() {

			// This rich AQI request and the one-day AQI request below are started one after the
			// other without waiting. Both post to RequestAirQualityHandler, the code fixes no
			// order between their results, and the receiver tells them apart by what.
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String response = new String(responseBody);

				RichAQI_Info aqi_Info = WeatherParser.parseRichAQI(response);
				Message msg = new Message();
				msg.arg1 = Integer.parseInt(cityCode);
				if (aqi_Info != null) {
					msg.what = Constants.AIR_QUALITY_SUCCESS;
					// arg2 is 1 on this success path and -1 on both failure paths of this request.
					msg.arg2 = 1;
					msg.obj = aqi_Info;
					FileLogUtil.fileLog(cityCode + "请求空气质量各指数（如PM2.5）成功");
					service.RequestAirQualityHandler.sendMessage(msg);
				} else {
					msg.what = Constants.AIR_QUALITY_FAILED;
					msg.arg2 = -1;
					service.RequestAirQualityHandler.sendMessage(msg);
					FileLogUtil.fileLog(cityCode + "请求空气质量各指数（如PM2.5）为空");
				}

			}

			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Message msg = new Message();
				msg.arg2 = -1;
				msg.arg1 = Integer.parseInt(cityCode);
				msg.what = Constants.AIR_QUALITY_FAILED;
				service.RequestAirQualityHandler.sendMessage(msg);
				FileLogUtil.fileLog(cityCode + "请求空气质量各指数（如PM2.5）失败" + error);
			}
		});

		// 请求AQI1日内的趋势
		http_api.requestAqi1Day(date, cityCode, new HttpRequestHandler() {
			// Second request of the pair; on success obj is the whole parsed AQI list.
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String response = new String(responseBody);

				// 解析
				ArrayList<AQI_Info> aqis = WeatherParser.parseAQI(response);
				Message msg = new Message();
				msg.arg1 = Integer.parseInt(cityCode);
				if (aqis != null) {
					msg.what = Constants.AQI_24H_SUCCESS;
					msg.arg2 = 1;
					msg.obj = aqis;
					FileLogUtil.fileLog(cityCode + "请求空气质量AQI的List成功");
					service.RequestAirQualityHandler.sendMessage(msg);
				} else {
					msg.what = Constants.AQI_24H_FAILED;
					// Unlike the rich AQI request, the empty case here keeps arg2 at 1 and only
					// onFailure sets -1, so receivers must read what, not arg2, to detect an empty
					// result.
					msg.arg2 = 1;
					service.RequestAirQualityHandler.sendMessage(msg);
					FileLogUtil.fileLog(cityCode + "请求空气质量AQI的List为空");
				}

			}

			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Message msg = new Message();
				msg.arg2 = -1;
				msg.arg1 = Integer.parseInt(cityCode);
				msg.what = Constants.AQI_24H_FAILED;
				service.RequestAirQualityHandler.sendMessage(msg);
				FileLogUtil.fileLog(cityCode + "请求空气质量AQI的List失败");
			}
		});

	}

	/**
	 * 只请求空气质量各指数
	 * 
	 * @param cityCode
	 * @param service
	 */
	public static void requestCarAirQuality(final String cityCode,
			final WeatherService service, final int flag) {
		// flag becomes AirQualityCallback's handlerFlag: 0 sends results to
		// CarRequestTodayHandler, anything else to RequestCarTodayHandler.
		http_api.requestRichAQI(date, cityCode,
				new AirQualityCallback(cityCode, flag, service));
	}

	/**
	 * 请求昨天天气（天气详情）
	 * 
	 * @param cityCode
	 * @param service
	 */
	public static void requestCarDetailYesterday(final String cityCode,
			final WeatherService service) {
		// Detail-screen copy of the yesterday request: same parser and what codes as
		// requestCarYesterdayWeather, posted to RequestDetailHandler.
		http_api.requestYesterdayAndToday(date, cityCode,
				new HttpRequestHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String response = new String(responseBody);
						ArrayList<CityForeCastInfo> city_two = WeatherParser
								.parseCityForeCast(response);

						Message msg = new Message();
						msg.arg1 = Integer.parseInt(cityCode);
						if (city_two != null) {
							msg.what = Constants.YESTERDAY_WEATHER_SUCCESS; // yesterday
							msg.obj = city_two;
							service.RequestDetailHandler.sendMessage(msg);
							FileLogUtil.fileLog(cityCode + "请求昨天天气（天气详情）成功");
						} else {
							msg.what = Constants.YESTERDAY_WEATHER_FAILED;
							FileLogUtil.fileLog(cityCode + "请求昨天天气（天气详情）为空");
							service.RequestDetailHandler.sendMessage(msg);

						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Message msg = new Message();
						msg.what = Constants.YESTERDAY_WEATHER_FAILED;
						msg.arg1 = Integer.parseInt(cityCode);
						service.RequestDetailHandler.sendMessage(msg);
						FileLogUtil.fileLog(cityCode + "请求昨天天气（天气详情）失败");
					}
				});
	}

	/**
	 * 仅请求最近5天天气
	 * 
	 * @param cityCode
	 * @param service
	 */
	public static void requestCarDetailFive(final String cityCode,
			final WeatherService service) {

		// Detail-screen five-day request; RequestDetailHandler therefore receives both
		// FIVE_WEATHER_* from here and YESTERDAY_* from requestCarDetailYesterday.
		http_api.request5DaysForeCast(date, cityCode, new HttpRequestHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String response = new String(responseBody);
				ArrayList<CityForeCastInfo> city5 = WeatherParser
						.parseCityForeCast(response);

				Message msg = new Message();
				msg.arg1 = Integer.parseInt(cityCode);
				if (city5 != null) {
					// The first forecast's time string must carry the hour at indices 11-12. Only
					// that hour is compared, so arg2 becomes 0 for the 20:00 issue and 1 for every
					// other hour.
					msg.what = Constants.FIVE_WEATHER_SUCCESS;
					// 首条预报时间为20时则arg2为0，否则为1
					if (city5.get(0).getTime().substring(11, 13).equals("20")) {
						msg.arg2 = 0;
					} else {
						msg.arg2 = 1;
					}

					msg.obj = city5;
					FileLogUtil.fileLog(cityCode + "请求五天天气（天气详情）成功");
					service.RequestDetailHandler.sendMessage(msg);
				} else {
					msg.what = Constants.FIVE_WEATHER_FAILED;
					FileLogUtil.fileLog(cityCode + "请求五天天气（天气详情）为空");
					service.RequestDetailHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Message msg = new Message();
				msg.what = Constants.FIVE_WEATHER_FAILED;
				msg.arg1 = Integer.parseInt(cityCode);
				service.RequestDetailHandler.sendMessage(msg);
				FileLogUtil.fileLog(cityCode + "请求五天天气（天气详情）失败");
			}
		});
	}

	/**
	 * 请求当天天气回调
	 * @hide
	 */
	static class TodayWeatherCallback implements HttpRequestHandler {

		private final WeatherService activity;
		private final String areaId;//城市编码

		TodayWeatherCallback(String areaId, WeatherService activity){
			this.areaId = areaId;
			this.activity = activity;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
			// Reports FIVE_WEATHER_FAILED because this callback serves the five-day endpoint;
			// RequestCarTodayHandler tells it apart from the live result by what.
			Message msg = new Message();
			msg.what = Constants.FIVE_WEATHER_FAILED;//没有返回数据
			msg.arg1 =  Integer.parseInt(areaId);//把地区的区域id传进去
			activity.RequestCarTodayHandler.sendMessage(msg);
			FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\u4eca\u5929\u5929\u6c14\u5931\u8d25"+error);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String result = new String(responseBody);
			// A null parse result is handled exactly like a transport failure, except for the log
			// text.
			ArrayList<CityForeCastInfo> cityforecasts = WeatherParser.parseCityForeCast(result);
			Message msg = new Message();
			msg.arg1 = Integer.parseInt(areaId);
			if(cityforecasts !=null){
				// getTime() must be at least 13 characters with the hour at indices 11-12, as in a
				// yyyy-MM-dd HH:mm layout. An entry ending " 20:00" gives "20" and arg2 0, one
				// ending " 08:00" gives "08" and arg2 1, and a shorter string throws
				// StringIndexOutOfBoundsException.
				String times = cityforecasts.get(0).getTime().substring(11, 13);
				if(times.equals("20")){
					//如果是20点的数据
					msg.arg2 = 0;
				}else{
					msg.arg2 = 1;
				}
				msg.what = Constants.FIVE_WEATHER_SUCCESS;
				msg.obj = cityforecasts;
				activity.RequestCarTodayHandler.sendMessage(msg);
				FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\u4eca\u5929\u5929\u6c14\u6570\u636e\u6210\u529f");
			}else{
				msg.what = Constants.FIVE_WEATHER_FAILED;//没有返回数据
				activity.RequestCarTodayHandler.sendMessage(msg);
				FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\u4eca\u5929\u5929\u6c14\u6570\u636e\u4e3a\u7a7a");
			}

		}

	}

	/**
	 * 请求当前天气数据回调
	 * @hide
	 */
	static class LiveWeatherCallback implements HttpRequestHandler {

		private final WeatherService activity;
		private final String areaId;//城市编码

		LiveWeatherCallback(String areaId, WeatherService activity){
			this.areaId = areaId;
			this.activity = activity;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
			// This callback writes no log line on any of its paths.
			Message msg = new Message();
			msg.what = Constants.LIVE_WEATHER_FAILED;//没有返回数据
			msg.arg1 =  Integer.parseInt(areaId);//把地区的区域id传进去
			activity.RequestCarTodayHandler.sendMessage(msg);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String result = new String(responseBody);
			// On success obj is a single WeatherInfo, not a list, so the receiver must cast
			// according to the what code.
			WeatherInfo weatherInfo = WeatherParser.parseWeatherInfo(result);
			Message msg = new Message();
			msg.arg1 = Integer.parseInt(areaId);
			if(weatherInfo != null){
				msg.what = Constants.LIVE_WEATHER_SUCCESS;
				msg.obj = weatherInfo;
				activity.RequestCarTodayHandler.sendMessage(msg);
			}else{
				msg.what = Constants.LIVE_WEATHER_FAILED;//没有返回数据
				activity.RequestCarTodayHandler.sendMessage(msg);
			}


		}

	}

	/**
	 * 请求空气质量的回调，根据handlerFlag选择把结果发给哪个Handler
	 * @hide
	 */
	static class AirQualityCallback implements HttpRequestHandler {

		private final WeatherService activity;
		private final String areaId;//城市编码
		/**
		 * 0 routes every message from this callback to CarRequestTodayHandler and any other value
		 * to RequestCarTodayHandler; the same test is repeated on each path.
		 */
		private final int handlerFlag;

		AirQualityCallback(String areaId, int handlerFlag, WeatherService activity){
			this.areaId = areaId;
			this.handlerFlag = handlerFlag;
			this.activity = activity;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
			Message msg = new Message();
			// The failure path posts without logging, while both outcomes of onSuccess are logged.
			msg.what = Constants.AIR_QUALITY_FAILED;
			msg.arg1 =  Integer.parseInt(areaId);//把地区的区域id传进去
			if(handlerFlag == 0){
				activity.CarRequestTodayHandler.sendMessage(msg);
			}else{
				activity.RequestCarTodayHandler.sendMessage(msg);
			}

		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String result = new String(responseBody);
			RichAQI_Info info = WeatherParser.parseRichAQI(result);
			// The Message is built separately in each branch; either way what holds an
			// AIR_QUALITY_* code and arg1 the city code, with obj set only on success.
			if(info != null){
				Message msg = new Message();
				msg.what = Constants.AIR_QUALITY_SUCCESS;
				msg.arg1 =  Integer.parseInt(areaId);//把地区的区域id传进去
				msg.obj = info;
				if(handlerFlag == 0){
					activity.CarRequestTodayHandler.sendMessage(msg);
				}else{
					activity.RequestCarTodayHandler.sendMessage(msg);
				}
				FileLogUtil.fileLog(areaId+"\u8bf7\u6c42\u7a7a\u6c14\u8d28\u91cf\u6570\u636e\u6210\u529f");
			}else{
				Message msg = new Message();
				msg.what = Constants.AIR_QUALITY_FAILED;
				msg.arg1 =  Integer.parseInt(areaId);//把地区的区域id传进去
				if(handlerFlag == 0){
					activity.CarRequestTodayHandler.sendMessage(msg);
				}else{
					activity.RequestCarTodayHandler.sendMessage(msg);
				}
				FileLogUtil.fileLog(areaId+"\u8bf7\u6c42\u7a7a\u6c14\u8d28\u91cf\u6570\u636e\u4e3a\u7a7a");
			}

		}

	}

	/**
	 * 请求当天天气预警级别
	 * @hide
	 */
	static class WarnTodayCallback implements HttpRequestHandler {

		private final WeatherService activity;
		private final String areaId;//城市编码
		/**
		 * Same routing as AirQualityCallback: 0 goes to CarRequestTodayHandler, anything else goes
		 * to RequestCarTodayHandler.
		 */
		private final int handlerFlag;

		WarnTodayCallback(String areaId, int handlerFlag, WeatherService activity){
			this.areaId = areaId;
			this.handlerFlag = handlerFlag;
			this.activity = activity;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
			// Logged before the message is built, so the log entry is written even if parsing the
			// city code then throws.
			FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\u4eca\u5929\u9884\u8b66\u7b49\u7ea7\u5931\u8d25"+error );
			Message msg = new Message();
			msg.what = Constants.WARN_FAILED;
			msg.arg1 =  Integer.parseInt(areaId);//把地区的区域id传进去
			if(handlerFlag == 0){
				activity.CarRequestTodayHandler.sendMessage(msg);
			}else{
				activity.RequestCarTodayHandler.sendMessage(msg);
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String result = new String(responseBody);
			// A non-null list must hold at least one entry, since get(0) below throws
			// IndexOutOfBoundsException on an empty one and no message is sent.
			ArrayList<WarnInfo> warns = WeatherParser.parseWarnInfo(result);
			if(warns != null){
				//这里只获取第一个
				Message msg = new Message();
				msg.what = Constants.WARN_SUCCESS;
				msg.arg1 =  Integer.parseInt(areaId);//把地区的区域id传进去
				// obj holds only the level of the first warning, not the WarnInfo itself, so receivers
				// of 297 here expect a different type than those of WarnInfoCallback.
				msg.obj = warns.get(0).getLevel();//预警级别
				FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\u4eca\u5929\u9884\u8b66\u7b49\u7ea7\u6210\u529f");
				if(handlerFlag == 0){
					activity.CarRequestTodayHandler.sendMessage(msg);
				}else{
					activity.RequestCarTodayHandler.sendMessage(msg);
				}
			}else{
				//请求不到数据
				FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\u4eca\u5929\u9884\u8b66\u7b49\u7ea7\u4e3a\u7a7a");
				Message msg = new Message();
				// WARN_NULL, not WARN_FAILED, marks a request that succeeded but parsed to
				// nothing, so receivers can tell "no warning" from a failed request.
				msg.what = Constants.WARN_NULL;
				msg.arg1 =  Integer.parseInt(areaId);//把地区的区域id传进去
				if(handlerFlag == 0){
					activity.CarRequestTodayHandler.sendMessage(msg);
				}else{
					activity.RequestCarTodayHandler.sendMessage(msg);
				}
			}

		}

	}

	/**
	 * 请求五天天气回调
	 * @hide
	 */
	static class FiveDayWeatherCallback implements HttpRequestHandler {

		private final WeatherService activity;
		private final String areaId;//城市编码

		FiveDayWeatherCallback(String areaId, WeatherService activity){
			this.areaId = areaId;
			this.activity = activity;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
			Message msg = new Message();
			msg.what = Constants.FIVE_WEATHER_FAILED;//没有返回数据
			msg.arg1 =  Integer.parseInt(areaId);//把地区的区域id传进去
			// Every message from this callback goes to RequestFiveHandler, which also receives
			// YesterdayWeatherCallback's YESTERDAY_* messages.
			activity.RequestFiveHandler.sendMessage(msg);
			FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\u4e94\u5929\u5929\u6c14\u5931\u8d25"+error);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String result = new String(responseBody);
			ArrayList<CityForeCastInfo> cityforecasts = WeatherParser.parseCityForeCast(result);
			Message msg = new Message();
			msg.arg1 = Integer.parseInt(areaId);
			if(cityforecasts != null){
				msg.what = Constants.FIVE_WEATHER_SUCCESS;
				// Same hour test as TodayWeatherCallback: characters 11-12 of the first entry's
				// time decide arg2.
				String times = cityforecasts.get(0).getTime().substring(11, 13);
				if(times.equals("20")){
					//如果是20点的数据
					msg.arg2 = 0;
				}else{
					msg.arg2 = 1;
				}
				msg.obj = cityforecasts;
				FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\u4e94\u5929\u5929\u6c14\u6210\u529f");
				activity.RequestFiveHandler.sendMessage(msg);
			}else{
				msg.what = Constants.FIVE_WEATHER_FAILED;//没有返回数据
				FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\u4e94\u5929\u5929\u6c14\u4e3a\u7a7a");
				activity.RequestFiveHandler.sendMessage(msg);
			}
		}

	}

	/**
	 * 请求昨天天气回调
	 * @hide
	 */
	static class YesterdayWeatherCallback implements HttpRequestHandler {

		private final WeatherService activity;
		private final String areaId;//城市编码

		YesterdayWeatherCallback(String areaId, WeatherService activity){
			this.areaId = areaId;
			this.activity = activity;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
			Message msg = new Message();
			msg.what = Constants.YESTERDAY_WEATHER_FAILED;//没有返回数据
			msg.arg1 =  Integer.parseInt(areaId);//把地区的区域id传进去
			activity.RequestFiveHandler.sendMessage(msg);
			FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\u6628\u5929\u5929\u6c14\u5931\u8d25"+error);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String result = new String(responseBody);
			ArrayList<CityForeCastInfo> cityforecasts = WeatherParser.parseCityForeCast(result);
			// arg2 is never set in this callback, so it keeps Message's default of 0. Receivers
			// must not read it as the 20:00 flag that the five-day callbacks set.
			Message msg = new Message();
			msg.arg1 = Integer.parseInt(areaId);
			if(cityforecasts !=null){
				msg.obj = cityforecasts;
				msg.what = Constants.YESTERDAY_WEATHER_SUCCESS;
				activity.RequestFiveHandler.sendMessage(msg);
				FileLogUtil.fileLog(areaId+"\u8bf7\u6c42\u6628\u5929\u5929\u6c14\u6210\u529f");
			}else{
				FileLogUtil.fileLog(areaId+"\u8bf7\u6c42\u6628\u5929\u5929\u6c14\u4e3a\u7a7a");
				msg.what = Constants.YESTERDAY_WEATHER_FAILED;//没有返回数据
				activity.RequestFiveHandler.sendMessage(msg);
			}
		}

	}

	/**
	 * 请求日出和日落时间
	 * @hide
	 */
	static class SunRiseSetCallback implements HttpRequestHandler {

		private final WeatherService activity;
		private final String areaId;//城市编码

		SunRiseSetCallback(String areaId, WeatherService activity){
			this.areaId = areaId;
			this.activity = activity;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
			Message msg = new Message();
			// Uses the FIVE_WEATHER_* codes even though the message goes to Request24hHandler,
			// where what separates it from YESTERDAY_* and HOUR24_* results.
			msg.what = Constants.FIVE_WEATHER_FAILED;//没有返回数据
			msg.arg1 =  Integer.parseInt(areaId);//把地区的区域id传进去
			activity.Request24hHandler.sendMessage(msg);
			FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\uff0824\u5c0f\u65f6\uff09\u65e5\u51fa\u548c\u65e5\u843d\u65f6\u95f4\u5931\u8d25"+error );
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String result = new String(responseBody);
			ArrayList<CityForeCastInfo> cityforecasts = WeatherParser.parseCityForeCast(result);
			Message msg = new Message();
			msg.arg1 = Integer.parseInt(areaId);
			if(cityforecasts !=null){
				msg.what = Constants.FIVE_WEATHER_SUCCESS;
				// arg2 again marks a first entry issued at 20:00 with 0 and any other hour with 1.
				String times = cityforecasts.get(0).getTime().substring(11, 13);
				if(times.equals("20")){
					//如果是20点的数据
					msg.arg2 = 0;
				}else{
					msg.arg2 = 1;
				}
				msg.obj = cityforecasts;
				FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\uff0824\u5c0f\u65f6\uff09\u65e5\u51fa\u548c\u65e5\u843d\u65f6\u95f4\u6210\u529f" );
				activity.Request24hHandler.sendMessage(msg);
			}else{
				FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\uff0824\u5c0f\u65f6\uff09\u65e5\u51fa\u548c\u65e5\u843d\u65f6\u95f4\u4e3a\u7a7a" );
				msg.what = Constants.FIVE_WEATHER_FAILED;//没有返回数据
				activity.Request24hHandler.sendMessage(msg);
			}

		}

	}

	/**
	 * 请求昨天天气回调，用来获取日出和日落时间
	 * @hide
	 */
	static class YesterdaySunCallback implements HttpRequestHandler {

		private final WeatherService activity;
		private final String areaId;//城市编码

		YesterdaySunCallback(String areaId, WeatherService activity){
			this.areaId = areaId;
			this.activity = activity;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
			// Failure is logged without the error text, unlike SunRiseSetCallback's failure path.
			Message msg = new Message();
			msg.what = Constants.YESTERDAY_WEATHER_FAILED;//没有返回数据
			msg.arg1 =  Integer.parseInt(areaId);//把地区的区域id传进去
			activity.Request24hHandler.sendMessage(msg);
			FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\u6628\u5929\u5929\u6c14\uff0824\u5c0f\u65f6\u7528\u6765\u83b7\u53d6\u65e5\u51fa\u548c\u65e5\u843d\u65f6\u95f4\uff09\u5931\u8d25" );
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String result = new String(responseBody);
			ArrayList<CityForeCastInfo> cityforecasts = WeatherParser.parseCityForeCast(result);
			Message msg = new Message();
			// On success obj carries the whole parsed list; arg2 is never set and so reads 0.
			msg.arg1 = Integer.parseInt(areaId);
			if(cityforecasts !=null){
				msg.obj = cityforecasts;
				msg.what = Constants.YESTERDAY_WEATHER_SUCCESS;
				activity.Request24hHandler.sendMessage(msg);
				FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\u6628\u5929\u5929\u6c14\uff0824\u5c0f\u65f6\u7528\u6765\u83b7\u53d6\u65e5\u51fa\u548c\u65e5\u843d\u65f6\u95f4\uff09\u6210\u529f");
			}else{
				msg.what = Constants.YESTERDAY_WEATHER_FAILED;//没有返回数据
				FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\u6628\u5929\u5929\u6c14\uff0824\u5c0f\u65f6\u7528\u6765\u83b7\u53d6\u65e5\u51fa\u548c\u65e5\u843d\u65f6\u95f4\uff09\u4e3a\u7a7a");
				activity.Request24hHandler.sendMessage(msg);
			}
		}

	}

	/**
	 * 请求指定地区的预警信息的回调
	 * @hide
	 */
	static class WarnInfoCallback implements HttpRequestHandler{

		private final WeatherService activity;
		private final String areaId;//城市编码

		WarnInfoCallback(String areaId, WeatherService activity){
			this.areaId = areaId;
			this.activity =  activity;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
			// RequestWarnHandler is the only handler this callback posts to, on every path.
			Message msg = new Message();
			msg.arg1 =   Integer.parseInt(areaId);
			msg.what = Constants.WARN_FAILED;
			FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\u9884\u8b66\u6570\u636e\u5931\u8d25"+error );
			activity.RequestWarnHandler.sendMessage(msg);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String result = new String(responseBody);
			ArrayList<WarnInfo> warns = WeatherParser.parseWarnInfo(result);
			//这里只获取第一个
			Message msg = new Message();
			msg.arg1 = Integer.parseInt(areaId);
			if(warns != null){
				msg.what = Constants.WARN_SUCCESS;
				// obj is the first WarnInfo itself, while WarnTodayCallback sends only its level;
				// a non-null list must be non-empty for get(0) to succeed.
				msg.obj = warns.get(0);
				FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\u9884\u8b66\u6570\u636e\u6210\u529f"+areaId );
				activity.RequestWarnHandler.sendMessage(msg);
			}else{
				// An empty parse gets WARN_NULL, kept distinct from the WARN_FAILED used when the
				// request itself fails.
				msg.what = Constants.WARN_NULL;
				FileLogUtil.fileLog( areaId+"\u8bf7\u6c42\u9884\u8b66\u6570\u636e\u4e3a\u7a7a" );
				activity.RequestWarnHandler.sendMessage(msg);
			}

		}

	}
}
