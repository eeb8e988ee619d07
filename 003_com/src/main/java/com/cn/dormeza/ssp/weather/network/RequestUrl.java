/*
 * Wraps each call on a shared WeatherAPI client in a static method that turns the asynchronous
 * reply into an Android Message for the UI. In every method the handler's onSuccess parses the
 * body text with WeatherParser. It then sends a success code with the parsed object in obj, or a
 * failure code when the parser returns null, while onFailure sends the failure code. Per-city
 * requests put the area id in arg1 and the caller's position in arg2 or a Bundle, and post to
 * AppInfo.requestUIHandler. Warning and air-quality requests post to the updateUIHandler of the
 * activity passed in. All requests share the client and the time string read once when the class
 * is first loaded.
 */
package com.cn.dormeza.ssp.weather.network;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.cn.dormeza.ssp.weather.activity.AirQualityActivity;
import com.cn.dormeza.ssp.weather.activity.MainStartActivity;
import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.cn.dormeza.ssp.weather.common.Constants;
import com.neusoft.ssp.net.HttpRequestHandler;
import com.neusoft.ssp.weather.api.WeatherAPI;
import com.neusoft.ssp.weather.api.WeatherParser;
import com.neusoft.weather.bean.AQI_Info;
import com.neusoft.weather.bean.CityForeCastInfo;
import com.neusoft.weather.bean.IndexInfo;
import com.neusoft.weather.bean.PointForeCastInfos;
import com.neusoft.weather.bean.RichAQI_Info;
import com.neusoft.weather.bean.WarnInfo;
import com.neusoft.weather.bean.WeatherInfo;

import java.util.ArrayList;

import org.apache.http.Header;

//网络请求服务
public class RequestUrl {

	// 临时变量
	static ArrayList<IndexInfo> index_9;

	// api服务
	static WeatherAPI http_api = new WeatherAPI(AppInfo.isInner);
	// 时间
	static String date = AppInfo.get_Time();

	/**
	 * 请求完毕后，发送消息通知界面刷新UI
	 */

	// 请求实时天气
	public static void requestRealWeather(final String areaID, final int position) {
		// areaID must be a decimal string that fits an int, because every callback below runs
		// Integer.parseInt on it to fill arg1. A non-numeric id throws inside the callback, and no
		// message is sent.
		http_api.requestNormalWeather(date, areaID,
				new HttpRequestHandler() {
					// 请求失败
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// The failure message is sent before logging. error may be null, which is
						// why the log line below branches on it.
						Message msg = new Message();
						msg.arg1 = Integer.parseInt(areaID);
						msg.arg2 = position;
						msg.what = Constants.LIVE_WEATHER_FAILED;
						AppInfo.requestUIHandler.sendMessage(msg);
						if (error != null) {
							Log.v("log", "实时天气请求失败..." + areaID + "==="
									+ error.getMessage());
						} else {
							Log.v("log", "实时天气请求失败..." + areaID);
						}
					}

					// 请求成功
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {

						// new String(responseBody) decodes with the platform default charset. A
						// null result from the parser is handled like a failed request, with the
						// same LIVE_WEATHER_FAILED code, arg1 and arg2.
						WeatherInfo real_weather = WeatherParser
								.parseWeatherInfo(new String(responseBody));
						Message msg = new Message();
						msg.arg1 = Integer.parseInt(areaID);
						msg.arg2 = position;
						if (real_weather != null) {
							msg.what = Constants.LIVE_WEATHER_SUCCESS;
							msg.obj = real_weather;
							AppInfo.requestUIHandler.sendMessage(msg);
							Log.v("log", "实时天气请求成功..." + areaID);
						} else {
							Log.v("log", "实时天气无信息..." + areaID);
							msg.what = Constants.LIVE_WEATHER_FAILED;
							AppInfo.requestUIHandler.sendMessage(msg);
						}
					}

				});
	};

	// 请求指数
	public static void requestIndex(final String areaID,
			final int position) {
		// The request is asynchronous: the result reaches the UI through message 277.
		http_api.request24Index(date, areaID,
				new HttpRequestHandler() {
					// 请求成功
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// The parsed list is stored in the static index_9, so each successful
						// index reply, for any city, replaces the one before it. The message obj
						// points at that same list object rather than a separate one.
						index_9 = WeatherParser.parseIndexData(new String(
								responseBody));
						Message msg = new Message();
						msg.arg2 = position;
						msg.arg1 = Integer.parseInt(areaID);
						if (index_9 != null) {
							msg.what = Constants.INDEX_WEATHER_SUCCESS;
							Log.v("log", "指数请求成功..." + areaID);
							msg.obj = index_9;
							AppInfo.requestUIHandler.sendMessage(msg);
						} else {
							// An empty parse sends INDEX_WEATHER_FAILED with the same arg1 and
							// arg2 as a network failure, so the receiver handles both alike.
							Log.v("log", "指数请求信息为空..." + areaID);
							msg.what = Constants.INDEX_WEATHER_FAILED;
							AppInfo.requestUIHandler.sendMessage(msg);
						}
					}

					// 请求失败
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Message msg = new Message();
						msg.arg2 = position;
						msg.arg1 = Integer.parseInt(areaID);
						msg.what = Constants.INDEX_WEATHER_FAILED;
						AppInfo.requestUIHandler.sendMessage(msg);
						if (error != null) {
							Log.v("log", "指数请求失败..." + areaID + "==="
									+ error.getMessage());
						} else {
							Log.v("log", "指数请求失败..." + areaID);
						}
					}

				});
	};
	
	//请求5日预报
	public static void requestFiveWeather(final String areaID, final int isInsertOrUpdate, final int position){
		// Unlike the other per-city requests, this one carries an extra isInsertOrUpdate value
		// from the caller. The value passes through unchanged to every message the callback sends.
		http_api.request5DaysForeCast(date, areaID, new HttpRequestHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				
				ArrayList<CityForeCastInfo> city_forecast_list = WeatherParser
						.parseCityForeCast(new String(responseBody));
				Message msg = new Message();
				// arg2 is kept for the forecast-time flag set below. For that reason
				// isInsertOrUpdate and position travel in a Bundle under those two key names, on
				// both success and failure.
				msg.what = Constants.FIVE_WEATHER_SUCCESS;
				msg.arg1 = Integer.parseInt(areaID);
				Bundle data = new Bundle();
				data.putInt("isInsertOrUpdate", isInsertOrUpdate);
				data.putInt("position", position);
				msg.setData(data);
				if(city_forecast_list != null){
					// Takes characters 11 and 12 of the first forecast's time, so a non-null list
					// must hold at least one entry and that time must be at least 13 characters
					// long. If the pair is "20", arg2 becomes 0; any other pair, such as "08",
					// gives 1.
					String timeString = city_forecast_list.get(0).getTime().substring(11, 13);
					if(timeString.equals("20")){
						msg.arg2 = 0;
					}else{
						msg.arg2 = 1;
					}
					msg.obj = city_forecast_list;
					Log.v("log", "five请求成功" + areaID);
					AppInfo.requestUIHandler.sendMessage(msg);
				}else{
					Log.v("log", "five请求为空" + areaID);
					// A fresh message replaces the one prepared above, so its FIVE_WEATHER_SUCCESS
					// code is never sent. The same two Bundle values are copied in again so the
					// receiver finds them on every outcome.
					msg = new Message();
					msg.what = Constants.FIVE_WEATHER_FAILED;
					msg.arg1 = Integer.parseInt(areaID);
					data = new Bundle();
					data.putInt("isInsertOrUpdate", isInsertOrUpdate);
					data.putInt("position", position);
					msg.setData(data);
					AppInfo.requestUIHandler.sendMessage(msg);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// The network failure builds the same FIVE_WEATHER_FAILED message as the
				// empty-reply branch, with area id and Bundle, but has no arg2 flag.
				Log.v("log", "five请求失败" + areaID);
				Message msg = new Message();
				msg.what = Constants.FIVE_WEATHER_FAILED;
				msg.arg1 = Integer.parseInt(areaID);
				Bundle data = new Bundle();
				data.putInt("isInsertOrUpdate", isInsertOrUpdate);
				data.putInt("position", position);
				msg.setData(data);
				AppInfo.requestUIHandler.sendMessage(msg);
			}
		});
	}

	// 请求告警信息
	public static void requestWarnInfo(final String areaID,
			final MainStartActivity activity) {

		// Results go to the given MainStartActivity's updateUIHandler rather than
		// AppInfo.requestUIHandler. The activity must therefore still hold a usable handler when
		// the reply arrives.
		http_api.requestWarn(date, areaID,
				new HttpRequestHandler() {
					// 请求成功
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String conent = new String(responseBody);
						Message msg = new Message();
						msg.arg1 = Integer.parseInt(areaID);
						ArrayList<WarnInfo> warnlist = WeatherParser
								.parseWarnInfo(conent);
						if (warnlist != null) {
							msg.what = Constants.WARN_SUCCESS;
							// Only the first warning of the parsed list is sent, so a non-null
							// list must have at least one entry. Any further warnings in the reply
							// are not passed on.
							msg.obj = warnlist.get(0);
							msg.arg1 = Integer.parseInt(areaID);
							Log.v("log", "预警信息请求信息成功" + areaID);
							activity.updateUIHandler.sendMessage(msg);
						} else {
							// arg1 was already set from areaID above, so this failure message also
							// tells the receiver which area had no warning.
							msg.what = Constants.WARN_FAILED;
							activity.updateUIHandler.sendMessage(msg);
							Log.v("log", "预警信息请求为空" + areaID);
						}
					}

					// 请求失败
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Message msg = new Message();
						msg.arg1 = Integer.parseInt(areaID);
						msg.what = Constants.WARN_FAILED;
						activity.updateUIHandler.sendMessage(msg);
						Log.v("log", "预警信息请求失败" + areaID);
					}

				});

	}

	// 请求24小时预报
	public static void request24HourTemp(final String areaID, final int position) {
		// Uses the point-forecast call and parser. The result is a single PointForeCastInfos
		// object, not a list, and it is placed in obj.
		http_api.requestPoint(date, areaID,
				new HttpRequestHandler() {
					// 请求失败
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.v("log", "24Hour请求失败" + areaID);
						Message msg = new Message();
						msg.arg2 = position;
						msg.arg1 = Integer.parseInt(areaID);
						msg.what = Constants.HOUR24_WEATHER_FAILED;
						AppInfo.requestUIHandler.sendMessage(msg);
					}

					// 请求成功
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						PointForeCastInfos city_forecast_list = WeatherParser
								.parsePointForeCast(new String(responseBody));
						Message msg = new Message();
						msg.arg2 = position;
						msg.arg1 = Integer.parseInt(areaID);
						if (city_forecast_list != null) {
							msg.obj = city_forecast_list;
							msg.what = Constants.HOUR24_WEATHER_SUCCESS;
							Log.v("log", "24Hour请求成功" + areaID);
							AppInfo.requestUIHandler.sendMessage(msg);
						} else {
							// An empty parse reuses the message already holding arg1 and arg2 and
							// only swaps in the failure code.
							msg.what = Constants.HOUR24_WEATHER_FAILED;
							AppInfo.requestUIHandler.sendMessage(msg);
							Log.v("log", "24Hour请求为空" + areaID);
						}
					}
				});

	};

	// 请求七日AQI
	public static void requestSevenAQI(final String areaID,
			final String areaName, final MainStartActivity activity) {
		// areaName is not sent to the service. It is only echoed back to the activity in the
		// success message's Bundle under the key "areaName".
		http_api.requestAqi7Day(date, areaID,
				new HttpRequestHandler() {
					// 请求失败
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.v("log", "七天空气质量AQI请求失败" + areaID);
						// The failure notice is a bare message with what code 307, obtained from
						// and sent to the activity's handler. It carries no area id and no area
						// name, unlike the success message.
						activity.updateUIHandler.obtainMessage(
								307).sendToTarget();
					}

					// 请求成功
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						ArrayList<AQI_Info> aqilist = WeatherParser
								.parseAQI(new String(responseBody));
						Message msg = new Message();
						msg.what = Constants.SEVEN_AQI_SUCCESS;
						msg.arg1 = Integer.parseInt(areaID);
						Bundle data = new Bundle();
						data.putString("areaName", areaName);
						msg.setData(data);
						if (aqilist != null) {
							msg.obj = aqilist;
							Log.v("log", "七天空气质量AQI请求信息成功" + areaID);
							activity.updateUIHandler.sendMessage(msg);
						} else {
							Log.v("log", "七天空气质量AQI请求信息为空" + areaID);
							// An empty reply sends the same bare 307 message as a network failure,
							// not the SEVEN_AQI_SUCCESS message prepared above.
							activity.updateUIHandler.obtainMessage(
									307).sendToTarget();
						}
					}
				});
	}

	// 请求空气质量前10城市API
	public static void requestAQIFirst10(final String areaID,
			final AirQualityActivity activity) {
		// Results go to an AirQualityActivity's handler, and the parsed list of AQI_Info entries
		// is put in obj on success.
		http_api.requestTop10(date, areaID,
				new HttpRequestHandler() {
					// 请求失败
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.v("log", "Aqi前10请求失败" + areaID);
						// Failure is a bare message with what code 292 and no area id. The
						// empty-reply branch below sends the same code.
						activity.updateUIHandler.obtainMessage(
								292).sendToTarget();
					}

					// 请求成功
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						ArrayList<AQI_Info> aqilist = WeatherParser
								.parseRankTop10City(new String(responseBody));
						Message msg = new Message();
						msg.what = Constants.AQI_FIRST10_SUCCESS;
						msg.arg1 = Integer.parseInt(areaID);
						if (aqilist != null) {
							msg.obj = aqilist;
							Log.v("log", "Aqi前10请求成功" + areaID);
							activity.updateUIHandler.sendMessage(msg);
						} else {
							activity.updateUIHandler.obtainMessage(
									292).sendToTarget();
							Log.v("log", "Aqi前10请求为空" + areaID);
						}
					}
				});
	}

	// 请求空气质量后10城市API
	public static void requestAQILast10(final String areaID,
			final AirQualityActivity activity) {
		// Mirrors requestAQIFirst10, but calls requestButtom10 and parseRankButtom10City and uses
		// its own success and failure codes.
		http_api.requestButtom10(date, areaID,
				new HttpRequestHandler() {
					// 请求失败
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.v("log", "Aqi后10请求失败" + areaID);
						// Failure here is a bare message with what code 294 and no area id, and
						// the empty-reply branch reuses it.
						activity.updateUIHandler.obtainMessage(
								294).sendToTarget();
					}

					// 请求成功
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						ArrayList<AQI_Info> aqilist = WeatherParser
								.parseRankButtom10City(new String(responseBody));
						Message msg = new Message();
						msg.what = Constants.AQI_LAST10_SUCCESS;
						msg.arg1 = Integer.parseInt(areaID);
						if (aqilist != null) {
							msg.obj = aqilist;
							Log.v("log", "Aqi后10请求成功" + areaID);
							activity.updateUIHandler.sendMessage(msg);
						} else {
							activity.updateUIHandler.obtainMessage(
									294).sendToTarget();
							Log.v("log", "Aqi后10请求为空" + areaID);
						}
					}
				});
	}

	// 请求空气质量,用于AIR显示
	public static void requestAirQuality(final String areaID,
			final MainStartActivity activity) {
		// The RichAQI_Info result goes to the MainStartActivity handler. A network failure and an
		// empty reply both send a bare 290 message without the area id.
		http_api.requestRichAQI(date, areaID,
				new HttpRequestHandler() {
					// 请求失败
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.v("log", "airQuality请求失败" + areaID);
						activity.updateUIHandler.obtainMessage(
								290).sendToTarget();

					}

					// 请求成功
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						RichAQI_Info info = WeatherParser
								.parseRichAQI(new String(responseBody));
						// The success code and area id are set before the null check, but this
						// message is sent only when parsing produced an object.
						Message msg = new Message();
						msg.what = Constants.AIR_QUALITY_SUCCESS;
						msg.arg1 = Integer.parseInt(areaID);
						if (info != null) {
							msg.obj = info;
							Log.v("log", "airQuality请求成功" + areaID);
							activity.updateUIHandler.sendMessage(msg);
						} else {
							Log.v("log", "airQuality请求数据为空" + areaID);
							activity.updateUIHandler.obtainMessage(
									290)
									.sendToTarget();
						}
					}
				});

	}

	// 请求昨天、今天天气
	public static void requestYesterDayWeather(final String areaID,
			final int position) {
		// The reply is parsed with the same parseCityForeCast used for the five-day forecast.
		// Here, though, arg2 carries position directly and no time flag or Bundle is added.
		http_api.requestYesterdayAndToday(date, areaID,
				new HttpRequestHandler() {
					// 请求失败
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.v("log", "yesterday请求失败" + areaID);
						Message msg = new Message();
						msg.arg1 = Integer.parseInt(areaID);
						msg.arg2 = position;
						msg.what = Constants.YESTERDAY_WEATHER_FAILED;
						AppInfo.requestUIHandler.sendMessage(msg);
					}

					// 请求成功
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						ArrayList<CityForeCastInfo> city_forecast_list = WeatherParser
								.parseCityForeCast(new String(responseBody));
						Message msg = new Message();
						msg.arg1 = Integer.parseInt(areaID);
						msg.arg2 = position;
						// A null list sends YESTERDAY_WEATHER_FAILED with the same arg1 and arg2
						// as a network failure.
						if (city_forecast_list != null) {
							msg.what = Constants.YESTERDAY_WEATHER_SUCCESS;
							msg.obj = city_forecast_list;
							Log.v("log", "yesterday请求成功" + areaID);
							AppInfo.requestUIHandler.sendMessage(msg);
						} else {
							msg.what = Constants.YESTERDAY_WEATHER_FAILED;
							AppInfo.requestUIHandler.sendMessage(msg);
							Log.v("log", "yesterday请求无返回记录" + areaID);
						}
					}

				});

	}

}
