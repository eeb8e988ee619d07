/*
 * Serves weather requests from a car-side client through SSP_WEATHER_API. Callbacks from the api
 * arrive in ApiRequestListener, which posts one Message per request type to ApiHandler.
 * ApiRequestHandler then either answers from stored data through the *Edit classes or starts a
 * background thread that calls CarRequestUrl. Result messages reach the other public handlers,
 * which turn the weather beans into SSP_WEATHER_API objects and call the matching api.reply
 * method. State is shared through static AppInfo fields and AppInfo.carUrlFlagMap, whose per-city
 * flags (0 pending, 1 success, -1 failure) decide when a combined today reply is complete.
 * onCreate must run first, because handlers, threads and the location callback reach the service
 * through the static context and db fields.
 */
package com.cn.dormeza.ssp.weather.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.cn.dormeza.ssp.weather.common.data.CityCardData;
import com.cn.dormeza.ssp.weather.common.data.RealTimeData;
import com.cn.dormeza.ssp.weather.sql.DBHelper;
import com.neusoft.ssp.api.SSP_WEATHER_API;
import com.neusoft.ssp.api.SSP_WEATHER_API.AirQualityInfo;
import com.neusoft.ssp.api.SSP_WEATHER_API.AqiValue;
import com.neusoft.ssp.api.SSP_WEATHER_API.CityAqiValue;
import com.neusoft.ssp.api.SSP_WEATHER_API.LiveWeahterData;
import com.neusoft.ssp.api.SSP_WEATHER_API.SixWeahterData;
import com.neusoft.ssp.api.SSP_WEATHER_API.TodayWeahterData;
import com.neusoft.ssp.api.SSP_WEATHER_API.WeatherDetailData;
import com.neusoft.ssp.location.gps.GpsLocationService;
import com.neusoft.weather.bean.AQI_Info;
import com.neusoft.weather.bean.CityForeCastInfo;
import com.neusoft.weather.bean.IndexInfo;
import com.neusoft.weather.bean.RichAQI_Info;
import com.neusoft.weather.bean.WeatherInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import android.os.Message;
import android.os.Process;
import com.cn.dormeza.ssp.weather.network.CarRequestUrl;
import com.cn.dormeza.ssp.weather.sql.CityCardDataEdit;
import com.cn.dormeza.ssp.weather.sql.Hour24WeatherEdit;
import com.cn.dormeza.ssp.weather.sql.NineIndexEdit;
import com.cn.dormeza.ssp.weather.sql.RealTimeEdit;
import com.cn.dormeza.ssp.weather.common.data.AirQualityData;
import com.neusoft.weather.bean.WarnInfo;
import com.neusoft.ssp.location.gps.LocationCallback;
import com.cn.dormeza.ssp.weather.common.ActivityControl;
import com.cn.dormeza.ssp.weather.common.Constants;
import com.neusoft.ssp.api.Weather_RequestListener;

public class WeatherService extends Service {

	/**
	 * Pattern used by onCreate to stamp Cur_Time from the device clock, giving values such as
	 * "20150307".
	 */
	private static final String CUR_DATE_FORMATE = "yyyyMMdd";
	/**
	 * Starts as the device date set in onCreate. LocationResultCallback.onTime replaces it with a
	 * date in the same yyyyMMdd shape, built from the location time.
	 */
	public static String Cur_Time;

	SimpleDateFormat Cur_Data_Formate;
	/**
	 * Written only by LocationResultCallback.onTime, which builds the zero-padded yyyyMMdd date
	 * that is also copied into Cur_Time.
	 */
	String date;

	/**
	 * Shared singleton. onBind starts it, while onCreate gives it the context and the request
	 * listener; every reply in the class goes through it.
	 */
	SSP_WEATHER_API api = SSP_WEATHER_API.getInstance();

	/**
	 * Set by ApiRequestListener.notifyTodayWeather to the resolved city code before the today
	 * request is posted. The field shares its name with the static saveCityCode method, which
	 * writes preferences instead.
	 */
	public String saveCityCode = null;
	/**
	 * Fixed area code passed with every AQI rank request, whatever city the request itself
	 * carries.
	 */
	String rankAreaId = "101070101";

	// GPS接收类
	GpsLocationService myLocation;
	/**
	 * latitude and longitude are written by LocationResultCallback.onCoordinates, and city by
	 * onCity before it is matched against stored cities.
	 */
	double latitude = 0;
	double longitude = 0;
	String city = "";

	// 各类请求结果的处理Handler
	public Handler ApiHandler = new ApiRequestHandler(this);
	/**
	 * AirAndWarnHandler: records air-quality and warning results in AppInfo.airFlag and
	 * AppInfo.warnFlag, then retries isAirAndWarnRequestFinished. These handlers use the
	 * no-argument Handler constructor, so they run on the looper of the thread that builds the
	 * service.
	 */
	public Handler CarRequestTodayHandler = new AirAndWarnHandler(this);
	/**
	 * StoredAirAndWarnHandler: the same flow as CarRequestTodayHandler, but the air result arrives
	 * as AirQualityData with a string AQI.
	 */
	public Handler DBTodayHandler = new StoredAirAndWarnHandler(this);
	/**
	 * TodayResultHandler: stores each partial today result under per-city keys in carUrlFlagMap
	 * and re-checks isTodayRequestFinished after each one.
	 */
	public Handler RequestCarTodayHandler = new TodayResultHandler(this);
	/**
	 * SixDayReplyHandler: chains the five-day and yesterday results into a six-day reply.
	 */
	public Handler RequestFiveHandler = new SixDayReplyHandler(this);
	/**
	 * Hour24ReplyHandler: chains the forecast, yesterday and hourly results into a 24-hour reply
	 * with sunrise and sunset.
	 */
	public Handler Request24hHandler = new Hour24ReplyHandler(this);
	/**
	 * Next come DetailReplyHandler for one day's detail, IndexReplyHandler for living indexes,
	 * AirQualityReplyHandler for the combined air reply, and AqiRankReplyHandler for the rank
	 * list.
	 */
	public Handler RequestDetailHandler = new DetailReplyHandler(this);
	public Handler RequestIndexHandler = new IndexReplyHandler(this);
	public Handler RequestAirQualityHandler = new AirQualityReplyHandler(this);
	public Handler RequestAqiListHandler = new AqiRankReplyHandler(this);
	/**
	 * GpsResultHandler: receives GPS_SUCCESS or GPS_FAILED from LocationResultCallback.onCity and
	 * starts the today requests for the matched city. RequestWarnHandler answers standalone
	 * warning requests.
	 */
	public Handler gpsHandler = new GpsResultHandler(this);
	public Handler RequestWarnHandler = new WarnResultHandler(this);
	// 004 的预警回复：WarningCallback 的结果（model.WarnInfo）
	public Handler warningHandler = new WarnReplyHandler(this);

	/**
	 * 保存当前预报城市的区域码
	 * 
	 * @param cityCode
	 *            区域码
	 * @param context
	 */
	public static void saveCityCode(String cityCode, Context context) {
		// Writes to the private "SP" preferences under "CITY_CODE". notifyTodayWeather reads the
		// same file and key when the car sends no usable code. commit writes synchronously, so the
		// value can be read back at once.
		SharedPreferences sharedPrefer = context.getSharedPreferences("SP", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefer.edit();
		editor.putString("CITY_CODE", cityCode);
		editor.commit();
	}

	/**
	 * Static handle set in onCreate. The static handler classes and the request threads reach the
	 * service and its Context through it, so it is null until onCreate has run.
	 */
	public static WeatherService context;

	@Override
	public IBinder onBind(Intent intent) {
		// The api starts working only when something binds. Returning null gives the binder no
		// interface to call.
		api.startWork();
		Log.e("jin_x", "api startworking");
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		Cur_Data_Formate = new SimpleDateFormat(CUR_DATE_FORMATE);
		// Initial date from the device clock; a later location time in onTime can overwrite it.
		Cur_Time = Cur_Data_Formate.format(new Date());

		// Must be assigned before DBHelper and the AppInfo loaders below, which receive this
		// static as their Context.
		context = this;

		myLocation = GpsLocationService.initialize(this);
		// Location results flow from here into LocationResultCallback, which posts GPS_SUCCESS or
		// GPS_FAILED to gpsHandler.
		myLocation.addCallback(new LocationResultCallback(this));

		// 保存天气的地方
		db = new DBHelper(context);

		// Each AppInfo.select* call gets the context once per service creation. They run before
		// the listener is installed, so no request message can reach ApiHandler ahead of them.
		AppInfo.selectAllCard(context);
		AppInfo.selectIndexData(context);
		AppInfo.selectRealTime(context);
		AppInfo.selectHour24Data(context);
		AppInfo.selectWarn(context);

		// 设置context
		api.setContext(context);

		// Installed last, so any notify* callback that posts to ApiHandler finds context, db and
		// the api context already set.
		api.setListener(new ApiRequestListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void closeService() {
		Log.e("xy", "closeApp START:" + "com.qualcomm.services.location");
		// Stops the running services whose process name equals one of the two listed strings.
		// getRunningServices(20) returns at most 20 entries, so services beyond those are not
		// examined.
		ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
		// 关闭定位服务及本应用的服务
		List<ActivityManager.RunningServiceInfo> appList = am.getRunningServices(20);
		for (ActivityManager.RunningServiceInfo info : appList) {
			if (info.process.equals("com.qualcomm.services.location") || info.process.equals("com.cn.dormeza.ssp.weather")) {
				try {
					Intent it = new Intent();
					it.setComponent(info.service);
					// A SecurityException for a service that cannot be stopped is logged, and the
					// loop goes on to the next entry.
					this.stopService(it);
				} catch (SecurityException e) {
					Log.e("xy", "----closeApp---SecurityException");
				}
			}
		}
	}

	/**
	 * 标记开始GPS定位
	 */
	public void gpsPosition(int gpscors) {
		// Only sets the three AppInfo GPS flags; nothing here starts locating.
		AppInfo.isGps = true;
		AppInfo.isCancelGps = false;
		AppInfo.gpscors = gpscors;
	}

	/**
	 * Created in onCreate. GpsResultHandler and LocationResultCallback.onCity use it through
	 * WeatherService.db to map a located city name to a stored city.
	 */
	static DBHelper db;

	// ////////////////////////////////////////////以下方法用于数据缺省时设置默认值///////////////////////////////
	/**
	 * 设置六天预报默认值
	 */
	public List<SixWeahterData> setSixDayDataNull() {

		// Failure payload with one placeholder entry whose temperatures and weather IDs are -1. It
		// is sent together with error code 1.
		List<SixWeahterData> sixlist = new ArrayList<SixWeahterData>();
		SixWeahterData data = api.newSixWeahterData();
		data.date = "";// 时间
		data.week = "";// 星期
		data.maxTemp = -1;// 最高温度
		data.minTemp = -1;// 最低温度
		data.dayId = -1;// 白天天气ID
		data.nightId = -1;// 晚上天气ID
		data.windPower = "";// 风力
		data.windDirection = "";// 风向

		sixlist.add(data);
		return sixlist;
	}

	/**
	 * 组装实况数据，无数据时设置默认值
	 */
	public LiveWeahterData LiveDataMakeUp(WeatherInfo info) {
		// Builds the live block from a network WeatherInfo. A null info gives weatherID -1, while
		// an unreadable phenomenon gives 0, so the client can tell no data from an unknown weather
		// type.
		LiveWeahterData data;
		if (info != null) {
			data = api.newLiveData();

			String begin = info.getTime();
			if (begin != null) {
				// Expects a time such as "2015-03-07 10:30:00", which becomes "03-07  10:30" with
				// two spaces; a shorter string throws StringIndexOutOfBoundsException.
				data.publisTime = begin.substring(5, 7) + "-"
						+ begin.substring(8, 10) + "  "
						+ begin.substring(11, 13) + ":"
						+ begin.substring(14, 16); // 时间
			} else {
				data.publisTime = ""; // 时间
			}

			data.currentTemp = info.getTemperature() + ""; // 温度
			if (info.getWeatherPhen() != null) {
				// Phenomena come as "id,name". For example "1,多云" gives ID 1, while "null,..." or
				// a value without a comma, such as "7", gives 0.
				if (info.getWeatherPhen().split(",")[0].equals("null")) {
					data.weatherID = 0; // 天气类型
				} else {
					if (info.getWeatherPhen().split(",").length > 1) {
						data.weatherID = Integer.parseInt(info.getWeatherPhen()
								.split(",")[0]);
					} else {
						data.weatherID = 0;
					}
				}
			} else {
				data.weatherID = 0;
			}
			data.cityName = info.getName(); // 当前城市地址名称
			data.humidity = info.getHumidity() + ""; // 湿度
		} else {
			data = api.newLiveData();
			data.publisTime = ""; // 时间
			data.currentTemp = ""; // 温度
			data.weatherID = -1; // 天气类型
			data.cityName = ""; // 当前城市地址名称
			data.humidity = ""; // 湿度
		}
		return data;
	}

	/**
	 * 组装今日预报，无数据时设置默认值
	 */
	public TodayWeahterData TodayDataMakeUp(CityForeCastInfo day,
			CityForeCastInfo night) {
		// Needs both halves. If either day or night is null, every field is an empty string.
		TodayWeahterData data = api.newTodayData();
		if (day != null && night != null) {
			String weatherPhen = "";
			String wind = "";

			// For example, day "1,多云" with night "2,阴" gives "多云转阴", and equal values give just
			// "多云". The name after the comma is used, so both strings must contain one.
			if (day.getWeather_phen().equals(night.getWeather_phen())) {
				weatherPhen = day.getWeather_phen().split(",")[1];
			} else {
				weatherPhen = day.getWeather_phen().split(",")[1] + "转"
						+ night.getWeather_phen().split(",")[1];
			}
			// Only the day wind power is used. "北风" day and "南风" night with day power "3" give
			// "北风转南风3级", while the same direction gives "北风3级".
			if (day.getWind_dir().equals(night.getWind_dir())) {
				wind = day.getWind_dir() + day.getWind_power() + "级";
			} else {
				wind = day.getWind_dir() + "转" + night.getWind_dir()
						+ day.getWind_power() + "级";
			}
			data.weatherPhen = weatherPhen; // 天气类型
			data.lunar = day.getLunar_calendar(); // 农历
			// Maximum comes from the day entry and minimum from the night entry.
			data.maxTemp = day.getTemp() + ""; // 最高温度
			data.minTemp = night.getTemp() + ""; // 最低温度
			data.wind = wind;
		} else {
			data.weatherPhen = ""; // 天气类型
			data.lunar = ""; // 农历
			data.maxTemp = ""; // 最高温度
			data.minTemp = ""; // 最低温度
			data.wind = "";
		}
		return data;
	}

	/**
	 * 组装今日预报，无数据时设置默认值
	 */
	public TodayWeahterData TodayDataMakeUp(ArrayList<CityForeCastInfo> list) {
		// Treats list[0] as the day half and list[1] as the night half. A non-null list must
		// therefore hold at least two entries.
		TodayWeahterData data;
		if (list != null) {
			String weatherPhen = "";
			String wind = "";
			data = api.newTodayData();
			if (list.get(0).getWeather_phen() != null) {
				// Unlike the two-argument overload, a "null" id or a value without a comma yields
				// an empty weather text instead of indexing past the split.
				if (list.get(0).getWeather_phen().split(",")[0].equals("null")) {
					weatherPhen = "";
				} else {
					if (list.get(0).getWeather_phen().split(",").length > 1) {
						if (list.get(0).getWeather_phen()
								.equals(list.get(1).getWeather_phen())) {
							weatherPhen = list.get(0).getWeather_phen()
									.split(",")[1];
						} else {
							weatherPhen = list.get(0).getWeather_phen()
									.split(",")[1]
									+ "转"
									+ list.get(1).getWeather_phen().split(",")[1];
						}
					} else {
						weatherPhen = "";
					}
				}
			} else {
				weatherPhen = "";
			}

			// Wind text is built like the two-argument overload, using list[0]'s power only.
			if (list.get(0).getWind_dir().equals(list.get(1).getWind_dir())) {
				wind = list.get(0).getWind_dir() + list.get(0).getWind_power()
						+ "级";
			} else {
				wind = list.get(0).getWind_dir() + "转"
						+ list.get(1).getWind_dir()
						+ list.get(0).getWind_power() + "级";
			}
			data.weatherPhen = weatherPhen; // 天气类型
			data.lunar = list.get(0).getLunar_calendar(); // 农历
			data.maxTemp = list.get(0).getTemp() + ""; // 最高温度
			data.minTemp = list.get(1).getTemp() + ""; // 最低温度
			data.wind = wind;
		} else {
			data = api.newTodayData();
			data.weatherPhen = ""; // 天气类型
			data.lunar = ""; // 农历
			data.maxTemp = ""; // 最高温度
			data.minTemp = ""; // 最低温度
			data.wind = "";
		}
		return data;
	}

	/**
	 * 组装天气详情，无数据时设置默认值
	 */
	public WeatherDetailData detailDataMakeUp(CityForeCastInfo day,
			CityForeCastInfo night) {
		// Null day or night gives an all-empty detail. Otherwise each missing field falls back to
		// "" on its own.
		WeatherDetailData data = api.newWeatherDetailData();
		if (day != null && night != null) {
			if (day.getTime() != null) {
				// Only a 19-character time such as "2015-03-07 08:00:00" is accepted, giving
				// "2015-03-07". Any other length leaves publisTime empty.
				if (day.getTime().length() == 19) {
					data.publisTime = day.getTime().substring(0, 4) + "-"
							+ day.getTime().substring(5, 7) + "-"
							+ day.getTime().substring(8, 10); // 时间
				} else {
					data.publisTime = "";
				}
			} else {
				data.publisTime = "";
			}

			if (day.getWeek() != null) {
				data.week = AppInfo.getWeekStr(day.getWeek()); // 星期
			} else {
				data.week = "";
			}

			if (day.getLunar_calendar() != null) {
				data.lunar = day.getLunar_calendar(); // 农历
			} else {
				data.lunar = "";
			}

			if (day.getHoliday() != null) {
				data.holiday = day.getHoliday(); // 节假日
			} else {
				data.holiday = "";
			}

			// The description is always the fixed text "说明", whatever the input.
			data.discribe = "说明"; // 说明

			if (day.getWeather_phen() != null
					&& night.getWeather_phen() != null) {
				// The day value decides: it must have an id and a name and an id other than
				// "null"; the night value is then used only for its name after the comma.
				if (day.getWeather_phen().split(",").length > 1
						&& !day.getWeather_phen().split(",")[0].equals("null")) {

					if (day.getWeather_phen().equals(night.getWeather_phen())) {
						data.weatherPhen = day.getWeather_phen().split(",")[1]; // 天气类型
					} else {
						data.weatherPhen = day.getWeather_phen().split(",")[1]
								+ "转"
								+ night.getWeather_phen().split(",")[1]; // 天气类型
					}
				} else {
					data.weatherPhen = "";
				}
			} else {
				data.weatherPhen = "";
			}

			data.maxTemp = day.getTemp() + ""; // 最高温度
			data.minTemp = night.getTemp() + ""; // 最低温度

			if (day.getWind_dir() != null && night.getWind_dir() != null) {
				if (day.getWind_dir().equals(night.getWind_dir())) {
					data.wind = day.getWind_dir() + day.getWind_power() + "级";
				} else {
					data.wind = day.getWind_dir() + "转" + night.getWind_dir()
							+ day.getWind_power() + "级";
				}
			} else {
				data.wind = "";
			}

			// Sunrise is read from the night entry and sunset from the day entry.
			if (night.getTime_sun_up() == null) {
				data.sunRise = "";// 日出时间
			} else {
				data.sunRise = night.getTime_sun_up();// 日出时间
			}

			if (day.getTime_sun_fall() == null) {
				data.sunSet = ""; // 日落时间
			} else {
				data.sunSet = day.getTime_sun_fall(); // 日落时间
			}
		} else {
			data.discribe = "";
			data.holiday = "";
			data.lunar = "";
			data.maxTemp = "";
			data.minTemp = "";
			data.publisTime = "";
			data.sunRise = "";
			data.sunSet = "";
			data.weatherPhen = "";
			data.week = "";
			data.wind = "";
		}
		return data;
	}

	/**
	 * 设置AQI默认值
	 */
	public AirQualityInfo AirToNUll() {
		// Failure or missing-data payload: zero for every number and "" for every text.
		AirQualityInfo info = api.newAirQualityInfo();
		info.pm25 = 0;
		// 空气质量指数
		info.aqi = 0;
		// pm10 数据
		info.pm10 = 0;
		// SO2 数据
		info.so2 = 0;
		// NO2 数据
		info.no2 = 0;
		// CO 数据
		info.co = 0;
		// O3 数据
		info.o3 = 0;
		// 空气质量等级
		info.air_grade = "";
		// AQI排名
		info.aqi_rank = 0;
		// AQI描述
		info.aqi_discribe = "";
		return info;
	}

	/**
	 * 设置AQI趋势默认值
	 */
	public List<AqiValue> AqiValueToNUll() {
		// Failure payload for the AQI trend: a one-element list holding an empty time and value 0.
		List<AqiValue> list = new ArrayList<AqiValue>();
		AqiValue value = api.newAqiValue();
		value.aqi_time = "";
		value.aqi_value = 0;
		list.add(value);
		return list;
	}

	/**
	 * 组装生活指数，无数据时设置默认值
	 */
	public SSP_WEATHER_API.IndexInfo IndexDataMakeUp(IndexInfo indexinfo) {
		// Copies the nine index values. Each tip is "" in both branches, so the client only ever
		// gets index values.
		SSP_WEATHER_API.IndexInfo info = api.newIndexInfo();
		if (indexinfo != null) {
			info.dressIndex = indexinfo.getDressIndex();
			info.dressTip = "";
			info.carwashIndex = indexinfo.getCarWashIndex();
			info.carwashTip = "";
			info.sportsIndex = indexinfo.getSportsIndex();
			info.sportsTip = "";
			info.uv_intensityIndex = indexinfo.getUVIndex();
			info.uv_intensityTip = "";
			info.coldIndex = indexinfo.getColdIndex();
			info.coldTip = "";
			info.makeupIndex = indexinfo.getMakeUpIndex();
			info.makeupTip = "";
			info.fishIndex = indexinfo.getFishIndex();
			info.fishTip = "";
			info.dryingIndex = indexinfo.getDryingIndex();
			info.dryingTip = "";
			info.umbrellaIndex = indexinfo.getUmbrellaIndex();
			info.umbrellaTip = "";
		} else {
			info.dressIndex = "";
			info.dressTip = "";
			info.carwashIndex = "";
			info.carwashTip = "";
			info.sportsIndex = "";
			info.sportsTip = "";
			info.uv_intensityIndex = "";
			info.uv_intensityTip = ""; // 紫外线 提示
			info.coldIndex = "";
			info.coldTip = "";
			info.makeupIndex = "";
			info.makeupTip = "";
			info.fishIndex = "";
			info.fishTip = "";
			info.dryingIndex = "";
			info.dryingTip = ""; // 晾晒 提示
			info.umbrellaIndex = "";
			info.umbrellaTip = ""; // 雨伞 提示
		}
		return info;
	}

	/**
	 * 组装数据库中的实况数据，无数据时设置默认值
	 */
	public LiveWeahterData DBRealDataMakeUp(RealTimeData realData) {
		// Same shape as LiveDataMakeUp but reads a stored RealTimeData row. Missing temperature,
		// humidity or city each become "" on their own.
		LiveWeahterData data;
		if (realData != null) {
			data = api.newLiveData();

			String begin = realData.getPredictTime();
			if (begin != null) {
				// Single space here: "2015-03-07 10:30:00" becomes "03-07 10:30".
				data.publisTime = begin.substring(5, 7) + "-"
						+ begin.substring(8, 10) + " "
						+ begin.substring(11, 13) + ":"
						+ begin.substring(14, 16); // 时间
			} else {
				data.publisTime = ""; // 时间
			}

			if (realData.getLiveTemp() != null) {
				data.currentTemp = realData.getLiveTemp() + ""; // 温度
			} else {
				data.currentTemp = "";
			}
			// "2,阴" gives ID 2. A null, a "null" id or a value without a comma gives 0, while a
			// null row gives -1.
			if (realData.getWeatherPhen() != null
					&& !realData.getWeatherPhen().split(",")[0].equals("null")) {
				if (realData.getWeatherPhen().split(",").length > 1) {
					data.weatherID = Integer.parseInt(realData.getWeatherPhen()
							.split(",")[0]); // 天气类型
				} else {
					data.weatherID = 0;
				}
			} else {
				data.weatherID = 0;
			}
			if (realData.getmCityname() != null) {
				data.cityName = realData.getmCityname(); // 当前城市地址名称
			} else {
				data.cityName = "";
			}
			if (realData.getHumidity() != null) {
				data.humidity = realData.getHumidity() + ""; // 湿度
			} else {
				data.humidity = "";
			}
		} else {
			data = api.newLiveData();
			data.publisTime = ""; // 时间
			data.currentTemp = ""; // 温度
			data.weatherID = -1; // 天气类型
			data.cityName = ""; // 当前城市地址名称
			data.humidity = ""; // 湿度
		}
		return data;
	}

	/**
	 * 组装数据库中的多日预报数据
	 */
	public List<SixWeahterData> DBSixDataMakeUp(List<CityCardData> cardList) {
		// One SixWeahterData per card, in list order. cardList must hold at least one card,
		// because its first entry is logged before the loop.
		List<SixWeahterData> sixlist = new ArrayList<SixWeahterData>();
		Log.e("chuxl", "getmDWeatherPhen：" + cardList.get(0).getmDWeatherPhen());
		Log.e("chuxl", "getmNWeatherPhen：" + cardList.get(0).getmNWeatherPhen());
		int size = cardList.size();
		for (int i = 0; i < size; i++) {
			SixWeahterData data = api.newSixWeahterData();
			CityCardData card = cardList.get(i);

			String windPower;
			// Day "3" and night "3" give "3级", and "3" with "4" gives "3级转4级". If either side is
			// missing the text is empty.
			if (card.getmDWindPower() != null && card.getmNWindPower() != null) {
				if (card.getmDWindPower().equals(card.getmNWindPower())) {
					windPower = card.getmDWindPower() + "级";
				} else {
					windPower = card.getmDWindPower() + "级转"
							+ card.getmNWindPower() + "级";
				}
			} else {
				windPower = "";
			}

			String windDirection;
			if (card.getmDWindDirection() != null && card.getmNWindDirection() != null) {
				if (card.getmDWindDirection().equals(card.getmNWindDirection())) {
					windDirection = card.getmDWindDirection();
				} else {
					windDirection = card.getmDWindDirection() + "转"
							+ card.getmNWindDirection();
				}
			} else {
				windDirection = "";
			}

			// A date longer than 11 characters, such as "2015-03-07 20:00:00", becomes "03/07";
			// anything shorter gives "".
			if (card.getDate() != null && !"".equals(card.getDate())
					&& card.getDate().length() > 11) {
				data.date = card.getDate().substring(5, 7) + "/"
						+ card.getDate().substring(8, 10); // 时间
			} else {
				data.date = "";
			}

			if (card.getWeek() != null) {
				data.week = AppInfo.getWeekStr(card.getWeek()); // 星期
			} else {
				data.week = "";
			}

			// Temperatures are stored as strings and parsed to int. Null or "" becomes 0, and a
			// non-integer string such as "23.5" throws NumberFormatException.
			if (card.getMaxTemp() != null && !"".equals(card.getMaxTemp())) {
				data.maxTemp = Integer.parseInt(card.getMaxTemp()); // 最高温度
			} else {
				data.maxTemp = 0;
			}

			if (card.getMinTemp() != null && !"".equals(card.getMinTemp())) {
				data.minTemp = Integer.parseInt(card.getMinTemp()); // 最低温度
			} else {
				data.minTemp = 0;
			}

			// The ID is the part before the comma, so "1,多云" gives 1. A null value, "null" or a
			// value without a comma gives 0.
			if (card.getmDWeatherPhen() != null && !card.getmDWeatherPhen().equals("null")) {
				if (card.getmDWeatherPhen().split(",").length > 1) {
					data.dayId = Integer.parseInt(card.getmDWeatherPhen().split(",")[0]); // 白天天气ID
				} else {
					data.dayId = 0;
				}
			} else {
				data.dayId = 0;
			}

			if (card.getmNWeatherPhen() != null && !card.getmNWeatherPhen().equals("null")) {
				if (card.getmNWeatherPhen().split(",").length > 1) {
					data.nightId = Integer.parseInt(card.getmNWeatherPhen().split(",")[0]); // 晚上天气ID
				} else {
					data.nightId = 0;
				}
			} else {
				data.nightId = 0;
			}

			data.windPower = windPower;// 风力
			data.windDirection = windDirection;// 风向
			sixlist.add(data);
		}
		return sixlist;
	}

	/**
	 * 组装数据库中的今日预报，无数据时设置默认值
	 */
	public TodayWeahterData DBTodayDataMakeUp(CityCardData card) {
		// Builds today's forecast from one stored card. Unlike the other builders, wind stays null
		// when either direction is missing, and weatherPhen is null when the night phenomenon is
		// null or "null".
		String wind = null;
		TodayWeahterData data;
		if (card != null) {
			data = api.newTodayData();
			String weatherPhen;
			if (card.getmNWeatherPhen() != null && !card.getmNWeatherPhen().equals("null")) {
				// With a usable night value, the day value must contain a comma: "1,多云" and "2,阴"
				// give "多云转阴", equal values give "多云", and a day value without a comma gives "".
				if (card.getmDWeatherPhen().split(",").length > 1) {
					if (card.getmDWeatherPhen().equals(card.getmNWeatherPhen())) {
						weatherPhen = card.getmDWeatherPhen().split(",")[1];
					} else {
						weatherPhen = card.getmDWeatherPhen().split(",")[1] + "转"
								+ card.getmNWeatherPhen().split(",")[1];
					}
				} else {
					weatherPhen = "";
				}
			} else {
				weatherPhen = null;
			}

			if (card.getmDWindDirection() != null && card.getmNWindDirection() != null) {
				if (card.getmDWindDirection().equals(card.getmNWindDirection())) {
					wind = card.getmDWindDirection() + card.getmDWindPower() + "级";
				} else {
					// Uses the day wind power only, as in TodayDataMakeUp.
					wind = card.getmDWindDirection() + "转" + card.getmNWindDirection()
							+ card.getmDWindPower() + "级";
				}
			}
			data.weatherPhen = weatherPhen; // 天气类型
			if (card.getTraditionCalendar() != null) {
				data.lunar = card.getTraditionCalendar(); // 农历
			} else {
				data.lunar = "";
			}
			if (card.getMaxTemp() != null) {
				data.maxTemp = card.getMaxTemp() + ""; // 最高温度
			} else {
				data.maxTemp = "";
			}
			if (card.getMinTemp() != null) {
				data.minTemp = card.getMinTemp() + ""; // 最低温度
			} else {
				data.minTemp = "";
			}
			data.wind = wind;
		} else {
			data = api.newTodayData();
			data.weatherPhen = ""; // 天气类型
			data.lunar = ""; // 农历
			data.maxTemp = ""; // 最高温度
			data.minTemp = ""; // 最低温度
			data.wind = "";
		}
		return data;
	}

	// ////////////////////////////////////////////以上方法用于数据缺省时设置默认值///////////////////////////////

	/**
	 * 判断空气质量与AQI趋势请求是否完毕，并通知车机端更新数据
	 */
	public void IsCarAirQualityRequestFinished() {
		// Air details and the 24-hour AQI trend come from two separate results, each flagged 1 for
		// success, -1 for failure and 0 while pending. One reply is sent once both are non-zero,
		// and both flags are then reset to 0.
		if (AppInfo.airFlag == 1 && AppInfo.aqiFlag == 1) {
			// When both succeeded but either payload is missing, both parts are replaced by
			// defaults and error code 1 is sent.
			if (AppInfo.airInfo != null && AppInfo.aqiValueList != null) {
				api.replyAirQualityInfo(AppInfo.UserData, 0, AppInfo.airInfo,
						AppInfo.aqiValueList);
				AppInfo.airFlag = 0;
				AppInfo.aqiFlag = 0;
				AppInfo.airInfo = null;
				AppInfo.aqiValueList = null;
			} else {
				api.replyAirQualityInfo(AppInfo.UserData, 1, AirToNUll(),
						AqiValueToNUll());
				AppInfo.airFlag = 0;
				AppInfo.aqiFlag = 0;
			}
		} else if (AppInfo.airFlag == 1 && AppInfo.aqiFlag == -1) {
			api.replyAirQualityInfo(AppInfo.UserData, 0, AppInfo.airInfo,
					AqiValueToNUll());
			AppInfo.airFlag = 0;
			AppInfo.aqiFlag = 0;
			AppInfo.airInfo = null;
		} else if (AppInfo.airFlag == -1 && AppInfo.aqiFlag == 1) {
			api.replyAirQualityInfo(AppInfo.UserData, 0, AirToNUll(),
					AppInfo.aqiValueList);
			AppInfo.airFlag = 0;
			AppInfo.aqiFlag = 0;
			AppInfo.aqiValueList = null;
		} else if (AppInfo.airFlag == -1 && AppInfo.aqiFlag == -1) {
			api.replyAirQualityInfo(AppInfo.UserData, 1, AirToNUll(),
					AqiValueToNUll());
			AppInfo.airFlag = 0;
			AppInfo.aqiFlag = 0;
		} else {
			Log.e("chuxl", "IsCarAirQualityRequestFinished 请求未完成");
		}
	}

	/**
	 * 判断车机端发送是否全部请求完毕，并通知车机端更新数据
	 */
	public void isTodayRequestFinished(String cityCode) {
		TodayWeahterData data;
		/**
		 * 获取当前城市的6日预报存储
		 */
		ArrayList<CityForeCastInfo> fiveDatas = (ArrayList<CityForeCastInfo>) AppInfo.carUrlFlagMap
				.get(cityCode + "fivelist");

		/**
		 * 获取当前城市的1日和2日预报存储
		 */
		ArrayList<CityForeCastInfo> yesterDatas = (ArrayList<CityForeCastInfo>) AppInfo.carUrlFlagMap
				.get(cityCode + "yesterlist");

		/**
		 * 获取当前城市实况存储
		 */
		WeatherInfo realDatas = (WeatherInfo) AppInfo.carUrlFlagMap.get(cityCode
				+ "livedata");

		/**
		 * 获取当前城市AQI和AQI等级存储
		 */
		RichAQI_Info aqiInfo = (RichAQI_Info) AppInfo.carUrlFlagMap.get(cityCode
				+ "aqiInfo");

		/**
		 * 获取当前城市预警数据
		 */
		String warnStr = (String) AppInfo.carUrlFlagMap.get(cityCode + "warnStr");


		// Each flag is 1 for success, -1 for failure and 0 for pending. A reply is sent only when
		// air, live, warn and five are all non-zero, and yesterday too when a successful forecast
		// with yesterOrtoday 0 has requested it. Every flag key must already be in the map,
		// because a missing one unboxes null.
		if ((((Integer) AppInfo.carUrlFlagMap.get(cityCode + "airflag")) == 1 || ((Integer) AppInfo.carUrlFlagMap
				.get(cityCode + "airflag")) == -1)
				&& (((Integer) AppInfo.carUrlFlagMap.get(cityCode + "liveflag")) == 1 || ((Integer) AppInfo.carUrlFlagMap
						.get(cityCode + "liveflag")) == -1)
				&& (((Integer) AppInfo.carUrlFlagMap.get(cityCode + "warnflag")) == 1 || ((Integer) AppInfo.carUrlFlagMap
						.get(cityCode + "warnflag")) == -1)
				&& (((Integer) AppInfo.carUrlFlagMap.get(cityCode + "fiveflag")) == 1 || ((Integer) AppInfo.carUrlFlagMap
						.get(cityCode + "fiveflag")) == -1)
				&& !(AppInfo.yesterOrtoday == 0
						&& ((Integer) AppInfo.carUrlFlagMap.get(cityCode + "fiveflag")) == 1
						&& ((Integer) AppInfo.carUrlFlagMap.get(cityCode + "yesterflag")) == 0)) {
			// Today's day and night halves come from different lists. With yesterOrtoday 0, the
			// day half is yesterDatas[3] and the night half fiveDatas[0]. Otherwise they are
			// fiveDatas[0] and fiveDatas[1].
			if (AppInfo.yesterOrtoday == 0) {
				if (((Integer) AppInfo.carUrlFlagMap
						.get(cityCode + "yesterflag")) == 1) {

					if (fiveDatas != null && yesterDatas != null) {
						data = TodayDataMakeUp(yesterDatas.get(3),
								fiveDatas.get(0));
					} else {
						data = TodayDataMakeUp(null, null);
					}
				} else {
					// A failed yesterday request still sends a reply, but the today block is all
					// empty strings.
					data = TodayDataMakeUp(null, null);
				}
			} else {
				data = (fiveDatas != null ? TodayDataMakeUp(fiveDatas.get(0),
						fiveDatas.get(1)) : TodayDataMakeUp(null, null));
			}
			LiveWeahterData livedata = realDatas != null ? LiveDataMakeUp(realDatas)
					: LiveDataMakeUp(null);

			// When the air result failed, AQI stays 0 and its level "".
			int AQI = 0;
			String AQIlevel = "";
			if (aqiInfo != null) {
				AQI = aqiInfo.getAQI();
				AQIlevel = aqiInfo.getPolluteGrade();
			}

			if (warnStr == null)
				warnStr = "";

			// Error 1 when all four requests failed, 0 when any of air, live or warn succeeded,
			// and otherwise 0 only when both five-day and yesterday succeeded. For example, air,
			// live and warn all -1 with five 1 and yesterday still 0 reaches the last branch and
			// gives 1.
			int errorCode = 0; // 错误码
			if ((((Integer) AppInfo.carUrlFlagMap.get(cityCode + "airflag")) == -1)
					&& (((Integer) AppInfo.carUrlFlagMap.get(cityCode + "liveflag")) == -1)
					&& (((Integer) AppInfo.carUrlFlagMap.get(cityCode + "warnflag")) == -1)
					&& (((Integer) AppInfo.carUrlFlagMap.get(cityCode + "fiveflag")) == -1)) {
				errorCode = 1;
			} else if ((((Integer) AppInfo.carUrlFlagMap.get(cityCode + "airflag")) == 1)
					|| (((Integer) AppInfo.carUrlFlagMap.get(cityCode + "liveflag")) == 1)
					|| (((Integer) AppInfo.carUrlFlagMap.get(cityCode + "warnflag")) == 1)) {
				errorCode = 0;
			} else if ((((Integer) AppInfo.carUrlFlagMap.get(cityCode + "fiveflag")) == 1)
					&& ((((Integer) AppInfo.carUrlFlagMap.get(cityCode
							+ "yesterflag")) == 1))) {
				errorCode = 0;

			} else {
				errorCode = 1;
			}
			// Flags are reset to 0 after the GPS reply and the normal reply alike.
			if (AppInfo.isRequestGps) {
				// Clearing isRequestGps before replying means one GPS-started request gets exactly
				// one GPS-style reply; later today replies use replyTodayWeather.
				AppInfo.isRequestGps = false;
				api.replyGpsTodayWeather(AppInfo.UserData, errorCode, cityCode,
						warnStr, livedata, data, AQI, AQIlevel);
			} else {
				api.replyTodayWeather(AppInfo.UserData, errorCode, cityCode,
						warnStr, livedata, data, AQI, AQIlevel);
			}
			// Only the flags are reset. The stored lists, live data, AQI and warning text stay in
			// the map under the same keys until the next results overwrite them.
			AppInfo.carUrlFlagMap.put(cityCode + "fiveflag", 0);
			AppInfo.carUrlFlagMap.put(cityCode + "liveflag", 0);
			AppInfo.carUrlFlagMap.put(cityCode + "airflag", 0);
			AppInfo.carUrlFlagMap.put(cityCode + "warnflag", 0);
			AppInfo.carUrlFlagMap.put(cityCode + "yesterflag", 0);
		} else {
			Log.e("chuxl", cityCode + "请求未完成");
		}
	}

	/**
	 * 判断车机端发送实况+空气+预警请求是否完成通知车机端更新数据
	 */
	public void isAirAndWarnRequestFinished(String cityCode) {
		// Uses the global AppInfo fields instead of carUrlFlagMap. Both stored rows must be
		// present before it waits for the air and warning results.
		if (AppInfo.realDatas != null && AppInfo.todayDatas != null) {
			// A flag value of 2, which the handlers set for "no warning", counts as done, because
			// only 0 means pending.
			if (AppInfo.airFlag != 0 && AppInfo.warnFlag != 0) {
				if (AppInfo.isRequestGps) {
					AppInfo.isRequestGps = false;
					api.replyGpsTodayWeather(AppInfo.UserData, 0, cityCode,
							AppInfo.warnStr, DBRealDataMakeUp(AppInfo.realDatas),
							DBTodayDataMakeUp(AppInfo.todayDatas),
							AppInfo.aqiValue, AppInfo.aqiGrade);
				} else {
					api.replyTodayWeather(AppInfo.UserData, 0, cityCode,
							AppInfo.warnStr, DBRealDataMakeUp(AppInfo.realDatas),
							DBTodayDataMakeUp(AppInfo.todayDatas),
							AppInfo.aqiValue, AppInfo.aqiGrade);
				}
				AppInfo.airFlag = 0;
				AppInfo.warnFlag = 0;
				AppInfo.todayDatas = null;
				AppInfo.realDatas = null;
			} else {
				Log.e("chuxl", "...请求未完成");
			}
		} else {
			// Without stored rows it replies at once with code 1, using the empty defaults of
			// DBRealDataMakeUp(null) and DBTodayDataMakeUp(null), even while air or warning
			// results are still pending.
			if (AppInfo.isRequestGps) {
				AppInfo.isRequestGps = false;
				api.replyGpsTodayWeather(AppInfo.UserData, 1, cityCode,
						AppInfo.warnStr, DBRealDataMakeUp(AppInfo.realDatas),
						DBTodayDataMakeUp(AppInfo.todayDatas),
						AppInfo.aqiValue, AppInfo.aqiGrade);
			} else {
				api.replyTodayWeather(AppInfo.UserData, 1, cityCode,
						AppInfo.warnStr, DBRealDataMakeUp(AppInfo.realDatas),
						DBTodayDataMakeUp(AppInfo.todayDatas),
						AppInfo.aqiValue, AppInfo.aqiGrade);
			}
			// Both branches that reply also clear the flags and stored rows, so the next request
			// starts from 0 and null.
			AppInfo.airFlag = 0;
			AppInfo.warnFlag = 0;
			AppInfo.todayDatas = null;
			AppInfo.realDatas = null;
		}
	}

	/**
	 * 将AppInfo.yester_list、AppInfo.five_list中的预报按白天/夜间两两合并，存入dbList中
	 * 
	 * @param dbList
	 * @return true：yesterOrtoday为0或1时已处理，false：未处理
	 */
	public boolean DataToList(List<CityCardData> dbList) {
		// Each card is added only after its night half is filled, so an odd trailing day entry is
		// dropped. With yesterOrtoday 0 the cards come from yester_list 1-2 and 3-4, then
		// five_list 2-3, 4-5, 6-7 and 8-9, for up to six cards. With 1 they come from yester_list
		// 1-2, then five_list 0-1 through 8-9, again up to six cards.
		boolean flag = false;
		CityCardData card1 = null;
		CityCardData card3 = null;
		CityCardData card2 = null;
		CityCardData card4 = null;
		CityCardData card6 = null;
		CityCardData card8 = null;

		// Any other yesterOrtoday value adds nothing and returns false, which SixDayReplyHandler
		// turns into a failure reply.
		if (AppInfo.yesterOrtoday == 0) {

			for (int index = 1; index < AppInfo.yester_list.size(); index++) {
				switch (index) {
				case 1:
					card1 = new CityCardData();
					setWeatherDay(card1, AppInfo.yester_list, index);
					break;
				case 2:
					setWeatherNight(card1, AppInfo.yester_list, index);
					dbList.add(card1);
					break;
				case 3:
					card3 = new CityCardData();
					setWeatherDay(card3, AppInfo.yester_list, index);
					break;
				case 4:
					setWeatherNight(card3, AppInfo.yester_list, index);
					dbList.add(card3);
					break;
				 default: break;
				}
			}

			for (int index = 2; index < AppInfo.five_list.size(); index++) {
				switch (index) {
				case 2:
					card2 = new CityCardData();
					setWeatherDay(card2, AppInfo.five_list, index);
					break;
				case 3:
					setWeatherNight(card2, AppInfo.five_list, index);
					dbList.add(card2);
					break;
				case 4:
					card4 = new CityCardData();
					setWeatherDay(card4, AppInfo.five_list, index);
					break;
				case 5:
					setWeatherNight(card4, AppInfo.five_list, index);
					dbList.add(card4);
					break;
				case 6:
					card6 = new CityCardData();
					setWeatherDay(card6, AppInfo.five_list, index);
					break;
				case 7:
					setWeatherNight(card6, AppInfo.five_list, index);
					dbList.add(card6);
					break;
				case 8:
					card8 = new CityCardData();
					setWeatherDay(card8, AppInfo.five_list, index);
					break;
				case 9:
					setWeatherNight(card8, AppInfo.five_list, index);
					dbList.add(card8);
					break;
				 default: break;
				
				}
			}
			flag = true;
		} else if (AppInfo.yesterOrtoday == 1) {

			for (int index = 1; index < AppInfo.yester_list.size(); index++) {
				switch (index) {
				case 1:
					card1 = new CityCardData();
					setWeatherDay(card1, AppInfo.yester_list, index);
					break;
				case 2:
					setWeatherNight(card1, AppInfo.yester_list, index);
					dbList.add(card1);
					break;
				 default: break;
				}
			}

			for (int index = 0; index < AppInfo.five_list.size(); index++) {
				switch (index) {
				case 0:
					card2 = new CityCardData();
					setWeatherDay(card2, AppInfo.five_list, index);
					break;
				case 1:
					setWeatherNight(card2, AppInfo.five_list, index);
					dbList.add(card2);
					break;
				case 2:
					card4 = new CityCardData();
					setWeatherDay(card4, AppInfo.five_list, index);
					break;
				case 3:
					setWeatherNight(card4, AppInfo.five_list, index);
					dbList.add(card4);
					break;
				case 4:
					card6 = new CityCardData();
					setWeatherDay(card6, AppInfo.five_list, index);
					break;
				case 5:
					setWeatherNight(card6, AppInfo.five_list, index);
					dbList.add(card6);
					break;

				case 6:
					card8 = new CityCardData();
					setWeatherDay(card8, AppInfo.five_list, index);
					break;
				case 7:
					setWeatherNight(card8, AppInfo.five_list, index);
					dbList.add(card8);
					break;
				case 8:
					// card1 was already added in the first loop; a new object is made here, so
					// that earlier card keeps its yesterday values.
					card1 = new CityCardData();
					setWeatherDay(card1, AppInfo.five_list, index);
					break;
				case 9:
					setWeatherNight(card1, AppInfo.five_list, index);
					dbList.add(card1);
					break;
				 default: break;
				}
			}
			flag = true;
		}
		return flag;
	}

	public void setWeatherDay(CityCardData card, List<CityForeCastInfo> list,
			int index) {
		// The day half supplies the maximum temperature, the day phenomenon and the day wind, with
		// the temperature stored as a string.
		card.setMaxTemp(list.get(index).getTemp() + ""); // 气温
		card.setmDWeatherPhen(list.get(index).getWeather_phen()); // 天气情况
		card.setmDWindDirection(list.get(index).getWind_dir()); // 风向
		card.setmDWindPower(list.get(index).getWind_power()); // 风力

	}

	public void setWeatherNight(CityCardData card, List<CityForeCastInfo> list,
			int index) {

		// The night half supplies the minimum temperature and night fields, and also the card's
		// date and week, so a card is dated by its night entry.
		card.setMinTemp(list.get(index).getTemp() + "");
		card.setmNWeatherPhen(list.get(index).getWeather_phen());
		card.setDate(list.get(index).getTime());
		card.setWeek(list.get(index).getWeek());
		card.setmNWindDirection(list.get(index).getWind_dir());
		card.setmNWindPower(list.get(index).getWind_power());

	}

	/**
	 * 回复车机端所选日期的天气详情
	 * 
	 * @param pram
	 *            缓存中的预报数据
	 * @param point
	 *            所选日期序号
	 */
	public void replyDetailToCar(ArrayList<CityForeCastInfo> pram, int point) {
		CityForeCastInfo today = null;
		CityForeCastInfo tomorrow = null;

		if (pram != null) {
			// Point 0 reads a yesterday-based list at [1] and [2], while point 1 reads [0] and
			// [1]. Points 2 to 4 use [2k-2] and [2k-1], so point 3 gives [4] and [5].
			switch (point) {
			case 0:
				today = pram.get(1);
				tomorrow = pram.get(2);
				break;
			case 1:
				today = pram.get(0);
				tomorrow = pram.get(1);
				break;
			case 2:
				today = pram.get(2);
				tomorrow = pram.get(3);
				break;
			case 3:
				today = pram.get(4);
				tomorrow = pram.get(5);
				break;
			case 4:
				today = pram.get(6);
				tomorrow = pram.get(7);
				break;
			  // An unlisted point leaves both halves null, and the reply carries an all-empty
			  // detail with code 0.
			  default:
					break;
			}

			api.replyWeatherDetailInfo(AppInfo.UserData, 0, detailDataMakeUp(
					today, tomorrow));
		}
		// Resets the day mode even when pram is null and no reply was sent.
		AppInfo.yesterOrtoday = -1;
	}

	/**
	 * 回复车机端今天的天气详情
	 * 
	 * @param pram
	 *            缓存中的预报数据
	 * @param p
	 *            缓存中的前一日起的预报数据
	 */
	public void replyDetailTodayToCar(ArrayList<CityForeCastInfo> pram,
			ArrayList<CityForeCastInfo> p) {

		CityForeCastInfo today = null;
		CityForeCastInfo tomorrow = null;

		if (pram != null && p != null) {
			// Today's day half is entry 3 of the yesterday-based list and its night half is entry
			// 0 of the five-day list, as in isTodayRequestFinished.
			today = p.get(3);
			tomorrow = pram.get(0);
			api.replyWeatherDetailInfo(AppInfo.UserData, 0, detailDataMakeUp(
					today, tomorrow));

			// The day mode is reset only on success; the failure branch leaves yesterOrtoday
			// unchanged.
			AppInfo.yesterOrtoday = -1;
		} else {

			api.replyWeatherDetailInfo(AppInfo.UserData, 1, detailDataMakeUp(
					null, null));
		}
	}

	/**
	 * 回复车机端空气质量排名
	 * 
	 * @param pram
	 *            空气质量排名数据
	 */
	public void replyAirListToCar(ArrayList<AQI_Info> pram) {

		if (pram != null) {
			List<CityAqiValue> list = new ArrayList<CityAqiValue>();
			for (int i = 0; i < pram.size(); i++) {
				CityAqiValue value = api.newCityAqiValue();

				value.cityRank = pram.get(i).getAqi_rank();
				value.cityName = pram.get(i).getPositionName();
				value.aqiValue = pram.get(i).getAqi();
				list.add(value);

			}
			// The count sent is the number of AQI_Info entries received.
			api.replyAQIRank(AppInfo.UserData, 0, list.size(), list);
		} else {

			List<CityAqiValue> list = new ArrayList<CityAqiValue>();
			for (int i = 0; i < 1; i++) {
				CityAqiValue value = api.newCityAqiValue();

				value.cityRank = 0;
				value.cityName = "";
				value.aqiValue = 0;
				list.add(value);
			}
			// Failure sends code 1 with a one-element placeholder list and count 1.
			api.replyAQIRank(AppInfo.UserData, 1, list.size(), list);
		}
	}

	/**
	 * Dispatches each request posted by ApiRequestListener. msg.arg1 carries the city code as an
	 * int, and msg.obj carries the caller's UserData. Stored data is read here on the handler
	 * thread, and network requests run on new threads.
	 */
	static class ApiRequestHandler extends Handler {
	    final WeatherService service;

	    ApiRequestHandler(WeatherService service) {
	        this.service = service;
	    }

	    @Override
	    @SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
	        int i = 0;
	        int areaId = msg.arg1;
	        Object obj = msg.obj;
	        if (AppInfo.UserData != null) {
	            AppInfo.UserData = null;
	        }
	        // Every api.reply call passes AppInfo.UserData, so a reply goes with the request that
	        // set it most recently.
	        AppInfo.UserData = obj;
	        String[] hours = null;
	        int[] weahter = null;
	        int[] temperature = null;
	        switch (msg.what) {
	            case Constants.TODAY_WEATHER_DATA:
	                CityCardDataEdit cityCardDataEdit = new CityCardDataEdit(WeatherService.context);
	                // The stored today card and live row are kept in AppInfo for
	                // isAirAndWarnRequestFinished. The four network requests then run one after
	                // another on a single background thread, and nothing is replied here.
	                AppInfo.todayDatas = cityCardDataEdit.carSelectCardById(String.valueOf(areaId));
	                cityCardDataEdit.closeFiveDataTable();
	                RealTimeEdit realTimeEdit = new RealTimeEdit(WeatherService.context);
	                AppInfo.realDatas = realTimeEdit.selectRealTimeData(String.valueOf(areaId));
	                realTimeEdit.closeRealTimeTable();
	                new Thread(new Runnable() {
	                    public void run() {
	                        try {
	                            CarRequestUrl.requestCarToadyWeather(String.valueOf(areaId), WeatherService.context);
	                            CarRequestUrl.requestCarLiveWeather(String.valueOf(areaId), WeatherService.context);
	                            CarRequestUrl.requestCarAirQuality(String.valueOf(areaId), WeatherService.context, 1);
	                            CarRequestUrl.requestWarnToday(String.valueOf(areaId), WeatherService.context, 1);
	                        } catch (Exception e) {
	                            e.printStackTrace();
	                        }
	                    }
	                }).start();
	                return;
	            case Constants.FORECAST_WEATHER_DATA:
	                CityCardDataEdit cityCardDataEdit6 = new CityCardDataEdit(WeatherService.context);
	                AppInfo.sixDatas = cityCardDataEdit6.selectCardById(String.valueOf(areaId));
	                cityCardDataEdit6.closeFiveDataTable();
	                // Stored rows are enough for a six-day reply, so the network is used only when
	                // the table holds none for this city. The selectCardById result must be
	                // non-null.
	                if (AppInfo.sixDatas.size() > 0) {
	                    service.api.replySixDayWeather(AppInfo.UserData, 0, service.DBSixDataMakeUp(AppInfo.sixDatas));
	                    AppInfo.sixDatas = null;
	                    return;
	                }
	                new Thread(new Runnable() {
	                    public void run() {
	                        try {
	                            CarRequestUrl.requestCarFiveWeather(String.valueOf(areaId), WeatherService.context);
	                        } catch (Exception e) {
	                            e.printStackTrace();
	                        }
	                    }
	                }).start();
	                return;
	            case Constants.HOUR24_WEATHER_DATA:
	                CityCardDataEdit cityCardData24Edit = new CityCardDataEdit(WeatherService.context);
	                AppInfo.todayDatas = cityCardData24Edit.carSelectCardById(String.valueOf(areaId));
	                cityCardData24Edit.closeFiveDataTable();
	                Hour24WeatherEdit hour24WeatherEdit = new Hour24WeatherEdit(WeatherService.context);
	                AppInfo.hour24Datas = hour24WeatherEdit.select24HourData(String.valueOf(areaId));
	                hour24WeatherEdit.close24HourTable();
	                // The stored path needs both the today card, for sunrise and sunset, and the
	                // hourly rows; otherwise the 24-hour chain starts from the network.
	                if (AppInfo.todayDatas == null || AppInfo.hour24Datas == null) {
	                    new Thread(new Runnable() {
	                        public void run() {
	                            try {
	                                CarRequestUrl.requestCar24hOne(String.valueOf(areaId), WeatherService.context);
	                            } catch (Exception e) {
	                                e.printStackTrace();
	                            }
	                        }
	                    }).start();
	                    return;
	                }
	                int size = AppInfo.hour24Datas.size();
	                hours = new String[size];
	                weahter = new int[size];
	                temperature = new int[size];
	                for (i = 0; i < size; i++) {
	                    // hour part of the predict time
	                    hours[i] = AppInfo.hour24Datas.get(i).getPredictTime().substring(11, 13);
	                    // "1,多云" gives weather ID 1. A temperature string such as "23.6" is parsed
	                    // as a double and truncated to 23.
	                    weahter[i] = Integer.parseInt(AppInfo.hour24Datas.get(i).getWeatherPhen().split(",")[0]);
	                    temperature[i] = (int) Double.parseDouble(AppInfo.hour24Datas.get(i).getLiveTemp());
	                }
	               String sunrise = null;
	                if (AppInfo.todayDatas.getSunRise() == null) {
	                    sunrise = "";
	                } else {
	                    sunrise = AppInfo.todayDatas.getSunRise();
	                }
	                // Sunrise falls back to "", but sunset is passed as stored, possibly null.
	                service.api.reply24HData(AppInfo.UserData, 0, sunrise, AppInfo.todayDatas.getSunSet(), AppInfo.hour24Datas.size(), hours, weahter, temperature);
	                AppInfo.todayDatas = null;
	                AppInfo.hour24Datas = null;
	                return;
	            case Constants.INDEX_WEATHER_DATA:
	                NineIndexEdit nineIndexEdit = new NineIndexEdit(WeatherService.context);
	                AppInfo.indexDatas = nineIndexEdit.selectIndexData(String.valueOf(areaId));
	                nineIndexEdit.closeNineIndexTable();
	                // only stored index data predicted for today is replied directly
	                if (AppInfo.indexDatas.size() <= 0 || AppInfo.indexDatas.get(0).getPredictTime() == null || "".equals(AppInfo.indexDatas.get(0).getPredictTime()) || !AppInfo.indexDatas.get(0).getPredictTime().substring(0, 10).equals(AppInfo.getTime("yyyy-MM-dd"))) {
	                    new Thread(new Runnable() {
	                        public void run() {
	                            try {
	                                CarRequestUrl.requestCarIndexData(String.valueOf(areaId), WeatherService.context);
	                            } catch (Exception e) {
	                                e.printStackTrace();
	                            }
	                        }
	                    }).start();
	                    return;
	                }
	                // Copies the nine index values from the first stored row. Tips are left empty,
	                // as in IndexDataMakeUp.
	                SSP_WEATHER_API.IndexInfo indexInfo = service.api.newIndexInfo();
	                indexInfo.dressIndex = AppInfo.indexDatas.get(0).getDressIndex();
	                indexInfo.dressTip = "";
	                indexInfo.carwashIndex = AppInfo.indexDatas.get(0).getCarWashIndex();
	                indexInfo.carwashTip = "";
	                indexInfo.sportsIndex = AppInfo.indexDatas.get(0).getSportsIndex();
	                indexInfo.sportsTip = "";
	                indexInfo.uv_intensityIndex = AppInfo.indexDatas.get(0).getUvIntendsityIndex();
	                indexInfo.uv_intensityTip = "";
	                indexInfo.coldIndex = AppInfo.indexDatas.get(0).getColdIndex();
	                indexInfo.coldTip = "";
	                indexInfo.makeupIndex = AppInfo.indexDatas.get(0).getMakeupIndex();
	                indexInfo.makeupTip = "";
	                indexInfo.fishIndex = AppInfo.indexDatas.get(0).getFishIndex();
	                indexInfo.fishTip = "";
	                indexInfo.dryingIndex = AppInfo.indexDatas.get(0).getDryingIndex();
	                indexInfo.dryingTip = "";
	                indexInfo.umbrellaIndex = AppInfo.indexDatas.get(0).getUmbrellaIndex();
	                indexInfo.umbrellaTip = "";
	                service.api.replyWeatherIndexInfo(AppInfo.UserData, 0, indexInfo);
	                AppInfo.indexDatas = null;
	                return;
	            case Constants.AIR_QUALITY_DATA:
	                // Air quality is always fetched from the network; AirQualityReplyHandler
	                // collects both halves of the result.
	                new Thread(new Runnable() {
	                    public void run() {
	                        try {
	                            CarRequestUrl.requestCarAirQualityAndAQI(String.valueOf(areaId), WeatherService.context);
	                        } catch (Exception e) {
	                            e.printStackTrace();
	                        }
	                    }
	                }).start();
	                return;
	            case Constants.WEATHER_DETAIL_DATA:
	                CityCardDataEdit cityCardDataEdit1 = new CityCardDataEdit(WeatherService.context);
	                // Detail rows are indexed by whichDay + 1. whichDay was set by
	                // notifyWeatherDetail before this message was posted, and the second lookup's
	                // result is not kept.
	                AppInfo.todayDatas = cityCardDataEdit1.CarSelectOneDayDetail(String.valueOf(areaId), AppInfo.whichDay + 1);
	                cityCardDataEdit1.CarSelectOneDayDetail(String.valueOf(areaId), 2);
	                cityCardDataEdit1.closeFiveDataTable();
	                if (AppInfo.todayDatas != null) {
	                    SSP_WEATHER_API.WeatherDetailData weatherDetailData = service.api.newWeatherDetailData();
	                    String dateTimes = AppInfo.todayDatas.getDate();
	                    // A stored date such as "2015-03-07 08:00:00" becomes "2015-03-07". The
	                    // stored phenomena must contain a comma for the split below.
	                    weatherDetailData.publisTime = dateTimes.substring(0, 4) + "-" + dateTimes.substring(5, 7) + "-" + dateTimes.substring(8, 10);
	                    weatherDetailData.week = AppInfo.getWeekStr(AppInfo.todayDatas.getWeek());
	                    weatherDetailData.lunar = AppInfo.todayDatas.getTraditionCalendar();
	                    weatherDetailData.holiday = AppInfo.todayDatas.getHoliday();
	                    weatherDetailData.discribe = "说明";
	                    if (AppInfo.todayDatas.getmDWeatherPhen().equals(AppInfo.todayDatas.getmNWeatherPhen())) {
	                        weatherDetailData.weatherPhen = AppInfo.todayDatas.getmDWeatherPhen().split(",")[1];
	                    } else {
	                        weatherDetailData.weatherPhen = AppInfo.todayDatas.getmDWeatherPhen().split(",")[1] + "转" + AppInfo.todayDatas.getmNWeatherPhen().split(",")[1];
	                    }
	                    weatherDetailData.maxTemp = AppInfo.todayDatas.getMaxTemp();
	                    weatherDetailData.minTemp = AppInfo.todayDatas.getMinTemp();
	                    if (AppInfo.todayDatas.getmDWindDirection().equals(AppInfo.todayDatas.getmNWindDirection())) {
	                        weatherDetailData.wind = AppInfo.todayDatas.getmDWindDirection() + AppInfo.todayDatas.getmDWindPower() + "级";
	                    } else {
	                        weatherDetailData.wind = AppInfo.todayDatas.getmDWindDirection() + "转" + AppInfo.todayDatas.getmNWindDirection() + AppInfo.todayDatas.getmDWindPower() + "级";
	                    }
	                    if (AppInfo.todayDatas.getSunRise() == null) {
	                        weatherDetailData.sunRise = "";
	                    } else {
	                        weatherDetailData.sunRise = AppInfo.todayDatas.getSunRise();
	                    }
	                    if (AppInfo.todayDatas.getSunSet() == null) {
	                        weatherDetailData.sunSet = "";
	                    } else {
	                        weatherDetailData.sunSet = AppInfo.todayDatas.getSunSet();
	                    }
	                    service.api.replyWeatherDetailInfo(AppInfo.UserData, 0, weatherDetailData);
	                    return;
	                }
	                new Thread(new Runnable() {
	                    public void run() {
	                        try {
	                            // whichDay 0 needs yesterday's forecast. Every other day goes
	                            // through the five-day request, whose result DetailReplyHandler
	                            // maps to a day.
	                            if (AppInfo.whichDay == 0) {
	                                CarRequestUrl.requestCarDetailYesterday(String.valueOf(areaId), WeatherService.context);
	                            } else {
	                                CarRequestUrl.requestCarDetailFive(String.valueOf(areaId), WeatherService.context);
	                            }
	                        } catch (Exception e) {
	                            e.printStackTrace();
	                        }
	                    }
	                }).start();
	                return;
	            case Constants.AQI_RANK_DATA:
	                // arg2 holds the int that notifyAqiRank received. It is passed with the fixed
	                // rankAreaId.
	                final int cityFlag = msg.arg2;
	                new Thread(new Runnable() {
	                    public void run() {
	                        try {
	                            CarRequestUrl.requestAqiRankTen(cityFlag, service.rankAreaId, WeatherService.context);
	                        } catch (Exception e) {
	                            e.printStackTrace();
	                        }
	                    }
	                }).start();
	                return;
	            case Constants.WARNING_WEATHER_DATA:
	                new Thread(new Runnable() {
	                    public void run() {
	                        try {
	                            CarRequestUrl.requestWarnInfo(String.valueOf(areaId), WeatherService.context);
	                        } catch (Exception e) {
	                            e.printStackTrace();
	                        }
	                    }
	                }).start();
	                return;
	            case Constants.GPS_WEATHER_DATA:
	                CityCardDataEdit cityCardDataGpsEdit = new CityCardDataEdit(WeatherService.context);
	                // Only a previously stored GPS city allows an immediate request; its code keys
	                // carUrlFlagMap directly as stored.
	                AppInfo.todayDatas = cityCardDataGpsEdit.selectGpsCityData();
	                cityCardDataGpsEdit.closeFiveDataTable();
	                if (AppInfo.todayDatas != null) {
	                    String id = AppInfo.todayDatas.getmCitycode();
	                    // All five flags are reset to 0 so isTodayRequestFinished sees every key
	                    // and waits for fresh results.
	                    AppInfo.carUrlFlagMap.put(id + "fiveflag", 0);
	                    AppInfo.carUrlFlagMap.put(id + "liveflag", 0);
	                    AppInfo.carUrlFlagMap.put(id + "airflag", 0);
	                    AppInfo.carUrlFlagMap.put(id + "warnflag", 0);
	                    AppInfo.carUrlFlagMap.put(id + "yesterflag", 0);
	                    RealTimeEdit rEdit = new RealTimeEdit(WeatherService.context);
	                    AppInfo.realDatas = rEdit.selectRealTimeData(id);
	                    rEdit.closeRealTimeTable();
	                    if (id != null) {
	                        // These four requests run on the handler thread itself, not on a new
	                        // thread as in the other cases.
	                        CarRequestUrl.requestCarToadyWeather(id, WeatherService.context);
	                        CarRequestUrl.requestCarLiveWeather(id, WeatherService.context);
	                        CarRequestUrl.requestCarAirQuality(id, WeatherService.context, 1);
	                        CarRequestUrl.requestWarnToday(id, WeatherService.context, 1);
	                    }
	                } else {
	                    // no stored GPS city yet, locate first
	                    service.myLocation.startLocating();
	                }
	                 return;
	           case Constants.CAR_EXIT_APP:
	                // Ends the whole process immediately; no reply is sent and no cleanup runs.
	                Process.killProcess(Process.myPid());
	                return;
	           default:
	                return;
	        }
	    }
	}

	static class AirAndWarnHandler extends Handler {
	    final WeatherService weatherService;

	    AirAndWarnHandler(WeatherService weatherService) {
	        this.weatherService = weatherService;
	    }

	    /**
	     * arg1 carries the city id. A message with any other what still falls through to the
	     * completion check.
	     */
	    public void handleMessage(Message msg) {
	        int id = msg.arg1;
	        switch (msg.what) {
	            case Constants.AIR_QUALITY_SUCCESS:
	                AppInfo.airFlag = 1;
	                RichAQI_Info info = (RichAQI_Info) msg.obj;
	                // The AQI and grade go into globals that isAirAndWarnRequestFinished passes
	                // unchanged into the reply.
	                AppInfo.aqiValue = info.getAQI();
	                AppInfo.aqiGrade = info.getPolluteGrade();
	                break;
	            case Constants.AIR_QUALITY_FAILED:
	                AppInfo.airFlag = -1;
	                AppInfo.aqiValue = -1;
	                AppInfo.aqiGrade = "";
	                break;
	            case Constants.WARN_SUCCESS:
	                AppInfo.warnFlag = 1;
	                AppInfo.warnStr = (String) msg.obj;
	                break;
	            case Constants.WARN_FAILED:
	                AppInfo.warnFlag = -1;
	                // Failure keeps a readable text in the warning slot, so the reply still shows
	                // something.
	                AppInfo.warnStr = "请求预警失败";
	                break;
	            case Constants.WARN_NULL:
	                // Value 2 marks a successful "no warning" result; it counts as done because
	                // the check only tests for 0.
	                AppInfo.warnFlag = 2;
	                AppInfo.warnStr = "";
	                break;
	        }
	        this.weatherService.isAirAndWarnRequestFinished("" + id);
	    }
	}

	/**
	 * Does the same work as AirAndWarnHandler, but reads AirQualityData, whose AQI is a string.
	 */
	static class StoredAirAndWarnHandler extends Handler {
	    final WeatherService weatherService;

	    StoredAirAndWarnHandler(WeatherService weatherService) {
	        this.weatherService = weatherService;
	    }

	    public void handleMessage(Message msg) {
	        int id = msg.arg1;
	        switch (msg.what) {
	            case Constants.AIR_QUALITY_SUCCESS:
	                AppInfo.airFlag = 1;
	                AirQualityData data = (AirQualityData) msg.obj;
	                // The stored AQI is a string, so "85" becomes 85; a non-numeric value throws
	                // NumberFormatException.
	                AppInfo.aqiValue = Integer.parseInt(data.getAQI());
	                AppInfo.aqiGrade = data.getPOLLUTE_GRADE();
	                break;
	            case Constants.AIR_QUALITY_FAILED:
	                AppInfo.airFlag = -1;
	                AppInfo.aqiValue = -1;
	                AppInfo.aqiGrade = "";
	                break;
	            case Constants.WARN_SUCCESS:
	                AppInfo.warnFlag = 1;
	                AppInfo.warnStr = (String) msg.obj;
	                break;
	            case Constants.WARN_FAILED:
	                AppInfo.warnFlag = -1;
	                AppInfo.warnStr = "请求预警失败";
	                break;
	            case Constants.WARN_NULL:
	                AppInfo.warnFlag = 2;
	                AppInfo.warnStr = "";
	                break;
	        }
	        this.weatherService.isAirAndWarnRequestFinished("" + id);
	    }
	}

	static class TodayResultHandler extends Handler {
	    final WeatherService weatherService;

	    TodayResultHandler(WeatherService weatherService) {
	        this.weatherService = weatherService;
	    }

	    public void handleMessage(Message msg) {
	        final int id = msg.arg1;
	        switch (msg.what) {
	            case Constants.FIVE_WEATHER_SUCCESS:
	                // arg2 decides whether today's day half comes from yesterday's list (0) or
	                // from the five-day list.
	                AppInfo.yesterOrtoday = msg.arg2;
	                if (AppInfo.five_list != null) {
	                    AppInfo.five_list = null;
	                }
	                AppInfo.five_list = (ArrayList) msg.obj;
	                AppInfo.carUrlFlagMap.put(id + "fiveflag", Integer.valueOf(1));
	                AppInfo.carUrlFlagMap.put(id + "fivelist", AppInfo.five_list);
	                // In yesterday mode a follow-up request starts here. isTodayRequestFinished
	                // keeps holding the reply while the yesterday flag stays 0 after a successful
	                // five-day result.
	                if (AppInfo.yesterOrtoday == 0) {
	                    new Thread(new Runnable() {
	                        public void run() {
	                            try {
	                                CarRequestUrl.requestCarYesterdayWeather("" + id, WeatherService.context);
	                            } catch (Exception e) {
	                                e.printStackTrace();
	                            }
	                        }
	                    }).start();
	                }
	                this.weatherService.isTodayRequestFinished("" + id);
	                break;
	            case Constants.FIVE_WEATHER_FAILED:
	                AppInfo.carUrlFlagMap.put(id + "fiveflag", Integer.valueOf(-1));
	                AppInfo.carUrlFlagMap.put(id + "fivelist", null);
	                this.weatherService.isTodayRequestFinished("" + id);
	                break;
	            case Constants.LIVE_WEATHER_SUCCESS:
	                AppInfo.liveData = (WeatherInfo) msg.obj;
	                AppInfo.carUrlFlagMap.put(id + "liveflag", Integer.valueOf(1));
	                AppInfo.carUrlFlagMap.put(id + "livedata", AppInfo.liveData);
	                this.weatherService.isTodayRequestFinished("" + id);
	                break;
	            case Constants.LIVE_WEATHER_FAILED:
	                AppInfo.carUrlFlagMap.put(id + "liveflag", Integer.valueOf(-1));
	                AppInfo.carUrlFlagMap.put(id + "livedata", null);
	                this.weatherService.isTodayRequestFinished("" + id);
	                break;
	            case Constants.YESTERDAY_WEATHER_SUCCESS:
	                if (AppInfo.yester_list != null) {
	                    AppInfo.yester_list = null;
	                }
	                AppInfo.yester_list = (ArrayList) msg.obj;
	                AppInfo.carUrlFlagMap.put(id + "yesterflag", Integer.valueOf(1));
	                AppInfo.carUrlFlagMap.put(id + "yesterlist", AppInfo.yester_list);
	                this.weatherService.isTodayRequestFinished("" + id);
	                break;
	            case Constants.YESTERDAY_WEATHER_FAILED:
	                AppInfo.carUrlFlagMap.put(id + "yesterflag", Integer.valueOf(-1));
	                AppInfo.carUrlFlagMap.put(id + "yesterlist", null);
	                this.weatherService.isTodayRequestFinished("" + id);
	                break;
	            case Constants.AIR_QUALITY_SUCCESS:
	                RichAQI_Info aqiInfo = (RichAQI_Info) msg.obj;
	                // Besides the per-city entry, the AQI also updates the global fields read by
	                // isAirAndWarnRequestFinished.
	                AppInfo.aqiValue = aqiInfo.getAQI();
	                AppInfo.aqiGrade = aqiInfo.getPolluteGrade();
	                AppInfo.carUrlFlagMap.put(id + "airflag", Integer.valueOf(1));
	                AppInfo.carUrlFlagMap.put(id + "aqiInfo", aqiInfo);
	                this.weatherService.isTodayRequestFinished("" + id);
	                break;
	            case Constants.AIR_QUALITY_FAILED:
	                AppInfo.carUrlFlagMap.put(id + "airflag", Integer.valueOf(-1));
	                AppInfo.carUrlFlagMap.put(id + "aqiInfo", null);
	                this.weatherService.isTodayRequestFinished("" + id);
	                break;
	            case Constants.WARN_SUCCESS:
	                // Also sets the global warnFlag, which isAirAndWarnRequestFinished reads.
	                AppInfo.warnFlag = 1;
	                String warningStr = (String) msg.obj;
	                AppInfo.carUrlFlagMap.put(id + "warnflag", Integer.valueOf(1));
	                AppInfo.carUrlFlagMap.put(id + "warnStr", warningStr);
	                this.weatherService.isTodayRequestFinished("" + id);
	                break;
	            case Constants.WARN_FAILED:
	                AppInfo.carUrlFlagMap.put(id + "warnflag", Integer.valueOf(-1));
	                AppInfo.carUrlFlagMap.put(id + "warnStr", "请求预警失败");
	                this.weatherService.isTodayRequestFinished("" + id);
	                break;
	            case Constants.WARN_NULL:
	                // "No warning" is stored as -1 with empty text, so here it counts as a failed
	                // part in the error-code rules.
	                AppInfo.carUrlFlagMap.put(id + "warnflag", Integer.valueOf(-1));
	                AppInfo.carUrlFlagMap.put(id + "warnStr", "");
	                this.weatherService.isTodayRequestFinished("" + id);
	                break;
	        }
	    }
	}

	static class SixDayReplyHandler extends Handler {
	    final WeatherService weatherService;

	    SixDayReplyHandler(WeatherService weatherService) {
	        this.weatherService = weatherService;
	    }

	    public void handleMessage(Message msg) {
	        final int id = msg.arg1;
	        switch (msg.what) {
	            case Constants.FIVE_WEATHER_SUCCESS:
	                // Stores the day mode, then always asks for yesterday's forecast; DataToList
	                // later merges both lists using that mode.
	                AppInfo.yesterOrtoday = msg.arg2;
	                AppInfo.five_list = (ArrayList) msg.obj;
	                new Thread(new Runnable() {
	                    public void run() {
	                        try {
	                            CarRequestUrl.requestCarYesterWeather("" + id, WeatherService.context);
	                        } catch (Exception e) {
	                            e.printStackTrace();
	                        }
	                    }
	                }).start();
	                break;
	            case Constants.FIVE_WEATHER_FAILED:
	                // A failed five-day request is answered only when a caller's UserData is set.
	                if (AppInfo.UserData != null) {
	                    this.weatherService.api.replySixDayWeather(AppInfo.UserData, 1, this.weatherService.setSixDayDataNull());
	                    return;
	                }
	                return;
	            case Constants.YESTERDAY_WEATHER_SUCCESS:
	                AppInfo.yester_list = (ArrayList) msg.obj;
	                ArrayList<CityCardData> data = new ArrayList();
	                // DataToList returns false for a day mode other than 0 or 1, which is answered
	                // as a failure.
	                if (this.weatherService.DataToList(data)) {
	                    this.weatherService.api.replySixDayWeather(AppInfo.UserData, 0, this.weatherService.DBSixDataMakeUp(data));
	                    return;
	                } else {
	                    this.weatherService.api.replySixDayWeather(AppInfo.UserData, 1, this.weatherService.setSixDayDataNull());
	                    return;
	                }
	            case Constants.YESTERDAY_WEATHER_FAILED:
	                this.weatherService.api.replySixDayWeather(AppInfo.UserData, 1, this.weatherService.setSixDayDataNull());
	                return;
	            default:
	                return;
	        }
	    }
	}

	static class Hour24ReplyHandler extends Handler {
	    final WeatherService weatherService;

	    Hour24ReplyHandler(WeatherService weatherService) {
	        this.weatherService = weatherService;
	    }

	    public void handleMessage(Message msg) {
	        int idx;
	        final int id = msg.arg1;
	        switch (msg.what) {
	            case Constants.FIVE_WEATHER_SUCCESS:
	                AppInfo.five_list = (ArrayList) msg.obj;
	                // Sets the day mode to 1 whatever arg2 says, before the thread below reads it.
	                // The final 24-hour reply then takes sunrise from five_list[1] and sunset from
	                // five_list[0], unless another handler changes the mode meanwhile.
	                AppInfo.yesterOrtoday = 1;
	                new Thread(new Runnable() {
	                    public void run() {
	                        try {
	                            if (AppInfo.yesterOrtoday == 0) {
	                                CarRequestUrl.requestCar24hTwo("" + id, WeatherService.context);
	                            } else {
	                                CarRequestUrl.requestCar24hThree("" + id, WeatherService.context);
	                            }
	                        } catch (Exception e) {
	                            e.printStackTrace();
	                        }
	                    }
	                }).start();
	                return;
	            case Constants.FIVE_WEATHER_FAILED:
	                this.weatherService.api.reply24HData(AppInfo.UserData, 1, "", "", 0, new String[0], new int[0], new int[0]);
	                return;
	            case Constants.YESTERDAY_WEATHER_SUCCESS:
	                AppInfo.yester_list = (ArrayList) msg.obj;
	                new Thread(new Runnable() {
	                    public void run() {
	                        try {
	                            CarRequestUrl.requestCar24hThree("" + id, WeatherService.context);
	                        } catch (Exception e) {
	                            e.printStackTrace();
	                        }
	                    }
	                }).start();
	                return;
	            case Constants.YESTERDAY_WEATHER_FAILED:
	                if (AppInfo.hour24DataList != null) {
	                    // Sends code 0 with the size of the last hourly list but empty arrays, and
	                    // only when such a list exists; otherwise nothing is sent.
	                    this.weatherService.api.reply24HData(AppInfo.UserData, 0, "", "", AppInfo.hour24DataList.size(), new String[0], new int[0], new int[0]);
	                    break;
	                }
	                break;
	            case Constants.HOUR24_WEATHER_SUCCESS:
	                AppInfo.hour24DataList = (ArrayList) msg.obj;
	                int len = AppInfo.hour24DataList.size();
	                String[] data = new String[len];
	                int[] wea = new int[len];
	                int[] temp = new int[len];
	                for (idx = 0; idx < len; idx++) {
	                    // Hours come from times such as "2015-03-07 14:00:00", giving "14".
	                    // Temperatures are truncated to int by the cast.
	                    data[idx] = AppInfo.hour24DataList.get(idx).getTime().substring(11, 13);
	                    wea[idx] = Integer.parseInt(AppInfo.hour24DataList.get(idx).getWeather_phen().split(",")[0]);
	                    temp[idx] = (int) AppInfo.hour24DataList.get(idx).getTemperature();
	                }
	                if (AppInfo.yesterOrtoday == 0) {
	                    // In yesterday mode, sunrise comes from five_list[0] and sunset from
	                    // yester_list[3].
	                    CityForeCastInfo foreinfo = (CityForeCastInfo) AppInfo.yester_list.get(3);
	                    this.weatherService.api.reply24HData(AppInfo.UserData, 0, ((CityForeCastInfo) AppInfo.five_list.get(0)).getTime_sun_up(), foreinfo.getTime_sun_fall(), len, data, wea, temp);
	                    return;
	                } else if (AppInfo.yesterOrtoday == 1) {
	                    this.weatherService.api.reply24HData(AppInfo.UserData, 0, ((CityForeCastInfo) AppInfo.five_list.get(1)).getTime_sun_up(), ((CityForeCastInfo) AppInfo.five_list.get(0)).getTime_sun_fall(), len, data, wea, temp);
	                    return;
	                } else {
	                    // An unknown day mode replies with code 1 and empty arrays, while still
	                    // reporting len as the count.
	                    this.weatherService.api.reply24HData(AppInfo.UserData, 1, "", "", len, new String[0], new int[0], new int[0]);
	                    return;
	                }
	            case Constants.HOUR24_WEATHER_FAILED:
	                // Sends code 0 with sunrise and sunset from the cached five-day list and zero
	                // hourly entries, so five_list must already hold at least two entries.
	                this.weatherService.api.reply24HData(AppInfo.UserData, 0, ((CityForeCastInfo) AppInfo.five_list.get(1)).getTime_sun_up(), ((CityForeCastInfo) AppInfo.five_list.get(0)).getTime_sun_fall(), 0, new String[0], new int[0], new int[0]);
	                return;
	            default:
	                return;
	        }
	    }
	}

	//接收天气信息返回数据handled
	static class DetailReplyHandler extends Handler {
		final WeatherService service;

		DetailReplyHandler(WeatherService service) {
			this.service = service;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case Constants.FIVE_WEATHER_SUCCESS:
					// arg1 is forwarded as the area id of the yesterday request when today's
					// detail needs it.
					final int handlerDay = msg.arg1;
					AppInfo.five_list = (ArrayList) msg.obj;
					AppInfo.yesterOrtoday = msg.arg2;
					switch(AppInfo.whichDay){
						case 1://今日
							// In yesterday mode today's detail needs yesterday's list as well. The
							// reply is sent later from the YESTERDAY_WEATHER_SUCCESS case through
							// replyDetailTodayToCar.
							if(AppInfo.yesterOrtoday==0){
								new Thread(new YesterdayDetailTask(handlerDay)).start();
							}else if(AppInfo.yesterOrtoday==1){
								service.replyDetailToCar(AppInfo.five_list,1);
							}
							break;
						case 2://明日
							// Days 2 to 4 map directly to replyDetailToCar's points of the same
							// number.
							service.replyDetailToCar(AppInfo.five_list,2);
							break;
						case 3:
							service.replyDetailToCar(AppInfo.five_list,3);
							break;
						case 4:
							service.replyDetailToCar(AppInfo.five_list,4);
							break;
					}
					break;
				case Constants.YESTERDAY_WEATHER_SUCCESS:// 获取昨日天气
					AppInfo.yester_list= (ArrayList) msg.obj;
					// whichDay 0 answers from yesterday's list alone, and whichDay 1 merges it
					// with the cached five-day list.
					switch(AppInfo.whichDay){
						case 0://昨日
							service.replyDetailToCar(AppInfo.yester_list,0);
							break;
						case 1://今日
							service.replyDetailTodayToCar(AppInfo.five_list,AppInfo.yester_list);
							break;
					}
					break;
				case Constants.FIVE_WEATHER_FAILED:// 获取未来Info为空
					service.api.replyWeatherDetailInfo(AppInfo.UserData,1,service.detailDataMakeUp(null,null));
					break;
				case Constants.YESTERDAY_WEATHER_FAILED:// 获取昨日Info为空
					service.api.replyWeatherDetailInfo(AppInfo.UserData,1,service.detailDataMakeUp(null,null));
					break;
			}
		}
	}

	static class YesterdayDetailTask implements Runnable {
	    private final int areaId;

	    YesterdayDetailTask(int areaId) {
	        this.areaId = areaId;
	    }

	    public void run() {
	        try {
	            // The int area id is turned back into its decimal string for the request.
	            CarRequestUrl.requestCarDetailYesterday("" + this.areaId, WeatherService.context);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	}

	//返回生活指数，handled
	static class IndexReplyHandler extends Handler {
		final WeatherService service;

		IndexReplyHandler(WeatherService service) {
			this.service = service;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.INDEX_WEATHER_SUCCESS:// 获取天气指数信息成功
				IndexInfo indexInfo = (IndexInfo) msg.obj;
				// Success maps the bean into the api's index object; failure sends an all-empty
				// index with code 1.
				service.api.replyWeatherIndexInfo(AppInfo.UserData, 0, service.IndexDataMakeUp(indexInfo));
				break;
			case Constants.INDEX_WEATHER_FAILED:// 获取生活指数为空
				service.api.replyWeatherIndexInfo(AppInfo.UserData, 1, service.IndexDataMakeUp(null));
				break;
			}
		}
	}

	//接收空气质量返回数据handled
	static class AirQualityReplyHandler extends Handler {
		final WeatherService service;

		AirQualityReplyHandler(WeatherService service) {
			this.service = service;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.AIR_QUALITY_SUCCESS:
				RichAQI_Info info = (RichAQI_Info)msg.obj;
				SSP_WEATHER_API.AirQualityInfo aii = service.api.newAirQualityInfo();
				// Marks the air half as done; the reply is sent only when the AQI trend half is
				// also done.
				AppInfo.airFlag = 1;
				aii.pm25 = info.getPM2_5();
				aii.aqi = info.getAQI();
				aii.pm10 = info.getPM10();
				aii.so2 = info.getSO2();
				aii.no2 = info.getNO2();
				aii.co = info.getCO();
				aii.o3 = info.getO3();
				aii.air_grade = info.getPolluteGrade();
				aii.aqi_rank = info.getCurrentRank();
				aii.aqi_discribe = info.getEffect();
				AppInfo.airInfo = aii;
				service.IsCarAirQualityRequestFinished();
				break;
			case Constants.AIR_QUALITY_FAILED:
				AppInfo.airFlag = -1;
				service.IsCarAirQualityRequestFinished();
				break;
			case Constants.AQI_24H_SUCCESS:
				AppInfo.aqiFlag = 1;
				ArrayList<AQI_Info> list = (ArrayList<AQI_Info>)msg.obj;
				AppInfo.aqiValueList = new ArrayList<>();
				for(int i=0; i<list.size(); i++)
				{
					SSP_WEATHER_API.AqiValue aqiValue = service.api.newAqiValue();
					// 取时间字符串中的小时部分
					aqiValue.aqi_time = list.get(i).getTime().substring(11, 13);
					aqiValue.aqi_value = list.get(i).getAqi();
					AppInfo.aqiValueList.add(aqiValue);
				}
				service.IsCarAirQualityRequestFinished();
				break;
			case Constants.AQI_24H_FAILED:
				AppInfo.aqiFlag = -1;
				service.IsCarAirQualityRequestFinished();
				break;
			default :
				break;
			}
		}
	}

	static class AqiRankReplyHandler extends Handler {
	    final WeatherService service;

	    AqiRankReplyHandler(WeatherService service) {
	        this.service = service;
	    }

	    @Override
	    public void handleMessage(Message msg) {
	        ArrayList mAQITopList;
	        switch (msg.what) {
	            // The first-ten and last-ten results are both answered through replyAirListToCar,
	            // and a failure sends the placeholder list.
	            case Constants.AQI_FIRST10_SUCCESS:
	                mAQITopList = (ArrayList) msg.obj;
	                service.replyAirListToCar(mAQITopList);
	                return;
	            case Constants.AQI_FIRST10_FAILED:
	                service.replyAirListToCar(null);
	                return;
	            case Constants.AQI_LAST10_SUCCESS:
	                mAQITopList = (ArrayList) msg.obj;
	                service.replyAirListToCar(mAQITopList);
	                return;
	            case Constants.AQI_LAST10_FAILED:
	                service.replyAirListToCar(null);
	                return;
	            default:
	                return;
	        }
	    }
	}

	static class GpsResultHandler extends Handler {
	    final WeatherService service;

	    GpsResultHandler(WeatherService service) {
	        this.service = service;
	    }

	    @Override
	    public void handleMessage(Message msg) {
	        String gpsxy;
	        CityCardData mGpsCity;
	        switch (msg.what) {
	            case Constants.GPS_SUCCESS:
	                gpsxy = msg.obj.toString();
	                // the last character of the located position is dropped before the lookup
	                mGpsCity = WeatherService.db.QueryGpsCity(gpsxy.substring(0, gpsxy.length() - 1));
	                if (mGpsCity.getmCitycode() != null) {
	                    // Makes the next today reply use replyGpsTodayWeather. The matched code is
	                    // also saved so a later request without a code falls back to it.
	                    AppInfo.isRequestGps = true;
	                    WeatherService.saveCityCode(mGpsCity.getmCitycode(), WeatherService.context);
	                    CityCardDataEdit cityCardDataGpsEdit = new CityCardDataEdit(WeatherService.context);
	                    AppInfo.todayDatas = cityCardDataGpsEdit.carSelectCardById(mGpsCity.getmCitycode());
	                    // The flags are reset under the stored code string before the four
	                    // requests start on one background thread.
	                    AppInfo.carUrlFlagMap.put(mGpsCity.getmCitycode() + "fiveflag", 0);
	                    AppInfo.carUrlFlagMap.put(mGpsCity.getmCitycode() + "liveflag", 0);
	                    AppInfo.carUrlFlagMap.put(mGpsCity.getmCitycode() + "airflag", 0);
	                    AppInfo.carUrlFlagMap.put(mGpsCity.getmCitycode() + "warnflag", 0);
	                    AppInfo.carUrlFlagMap.put(mGpsCity.getmCitycode() + "yesterflag", 0);
	                    cityCardDataGpsEdit.closeFiveDataTable();
	                    RealTimeEdit rEdit = new RealTimeEdit(WeatherService.context);
	                    AppInfo.realDatas = rEdit.selectRealTimeData(mGpsCity.getmCitycode());
	                    rEdit.closeRealTimeTable();
	                    new Thread(new Runnable() {
	                        public void run() {
	                            try {
	                                CarRequestUrl.requestCarToadyWeather(mGpsCity.getmCitycode(), WeatherService.context);
	                                CarRequestUrl.requestCarLiveWeather(mGpsCity.getmCitycode(), WeatherService.context);
	                                CarRequestUrl.requestCarAirQuality(mGpsCity.getmCitycode(), WeatherService.context, 1);
	                                CarRequestUrl.requestWarnToday(mGpsCity.getmCitycode(), WeatherService.context, 1);
	                            } catch (Exception e) {
	                                e.printStackTrace();
	                            }
	                        }
	                    }).start();
	                    return;
	                }
	                Log.e("dev_user", "GPS_SUCCESS citycode is null");
	                return;
	            case Constants.GPS_FAILED:
	                AppInfo.warnStr = "";
	                AppInfo.aqiValue = -1;
	                AppInfo.aqiGrade = "";
	                AppInfo.isRequestGps = false;
	                // Replies code 1 with an empty city code and all-empty live and today blocks.
	                service.api.replyGpsTodayWeather(AppInfo.UserData, 1, "", AppInfo.warnStr, service.DBRealDataMakeUp(null), service.DBTodayDataMakeUp(null), AppInfo.aqiValue, AppInfo.aqiGrade);
	                return;
	            default:
	                return;
	        }
	    }
	}

	static class WarnResultHandler extends Handler {
	    final WeatherService service;

	    WarnResultHandler(WeatherService service) {
	        this.service = service;
	    }

	    @Override
	    public void handleMessage(Message msg) {
	        SSP_WEATHER_API.WarnData mWarnInfo;
	        switch (msg.what) {
	            case Constants.WARN_SUCCESS:
	                WarnInfo warnInfoFromNet = (WarnInfo) msg.obj;
	                mWarnInfo = service.api.newWarnData();
	                // Copies the six warning fields into the api object and replies with code 0.
	                mWarnInfo.publishTime = warnInfoFromNet.getTime();
	                mWarnInfo.warnStatus = warnInfoFromNet.getStatus();
	                mWarnInfo.effectCity = warnInfoFromNet.getCity();
	                mWarnInfo.warnGrade = warnInfoFromNet.getLevel();
	                mWarnInfo.warnTitle = warnInfoFromNet.getTitle();
	                mWarnInfo.warnContent = warnInfoFromNet.getContent();
	                service.api.replyWarnInfo(AppInfo.UserData, 0, mWarnInfo);
	                return;
	            case Constants.WARN_FAILED:
	                mWarnInfo = service.api.newWarnData();
	                mWarnInfo.publishTime = "";
	                mWarnInfo.warnStatus = "请求预警失败";
	                mWarnInfo.effectCity = "";
	                mWarnInfo.warnGrade = "";
	                mWarnInfo.warnTitle = "";
	                mWarnInfo.warnContent = "";
	                service.api.replyWarnInfo(AppInfo.UserData, 1, mWarnInfo);
	                return;
	            case Constants.WARN_NULL:
	                mWarnInfo = service.api.newWarnData();
	                mWarnInfo.publishTime = "";
	                // "No warning" is a successful result: code 0 with the status "无预警" and empty
	                // other fields.
	                mWarnInfo.warnStatus = "无预警";
	                mWarnInfo.effectCity = "";
	                mWarnInfo.warnGrade = "";
	                mWarnInfo.warnTitle = "";
	                mWarnInfo.warnContent = "";
	                service.api.replyWarnInfo(AppInfo.UserData, 0, mWarnInfo);
	                return;
	            default:
	                return;
	        }
	    }
	}

	static class LocationResultCallback implements LocationCallback {
	    final WeatherService weatherService;

	    LocationResultCallback(WeatherService weatherService) {
	        this.weatherService = weatherService;
	    }

	    public void onCoordinates(double lat, double lon) {
	        this.weatherService.latitude = lat;
	        this.weatherService.longitude = lon;
	    }

	    public void onTime(String time) {
	        Log.e("jin_x", "WeatherService localtime:" + time);
	        // Times without "-" leave Cur_Time at its current value.
	        if (time.contains("-")) {
	            String[] gpsTime = time.split("-");
	            // Joins year, month and day, padding a one-digit month or day with a zero, so
	            // "2015-3-7 10:00" becomes "20150307".
	            String day = gpsTime[2].split(" ")[0];
	            time = gpsTime[0] + (gpsTime[1].length() == 1 ? "0" : "") + gpsTime[1] + (day.length() == 1 ? "0" : "") + day;
	            time = time.split(" ")[0];
	            // Pad a one-digit month with a leading zero
	            if (time.length() == 7) {
	                this.weatherService.date = time.substring(0, 4) + "0" + time.substring(4, 7);
	            } else {
	                this.weatherService.date = time;
	            }
	            Log.e("jin_x", "WeatherService date:" + this.weatherService.date);
	            // From here the location date replaces the device date that onCreate stored.
	            WeatherService.Cur_Time = this.weatherService.date;
	        }
	    }

	    public void onCity(String location) {
	        this.weatherService.city = location;
	        // An empty name or a one-character name is treated as a failure.
	        if (!"".equals(this.weatherService.city)) {
	            String city = this.weatherService.city;
	            if (this.weatherService.city.length() > 1) {
	                // Drops the last character before the lookup. The full name is posted with
	                // GPS_SUCCESS, and GpsResultHandler trims it again the same way.
	                city = this.weatherService.city.substring(0, this.weatherService.city.length() - 1);
	                CityCardData data = WeatherService.db.QueryGpsCity(city);
	                // A name that matches no stored city, or a city without a code, is a failure.
	                if (data == null || data.getmCitycode() == null) {
	                    this.weatherService.gpsHandler.obtainMessage(Constants.GPS_FAILED, "").sendToTarget();
	                    Log.e("jin_x", "gps failed :citycode is null");
	                    return;
	                }
	                this.weatherService.gpsHandler.obtainMessage(Constants.GPS_SUCCESS, this.weatherService.city).sendToTarget();
	                return;
	            }
	            this.weatherService.gpsHandler.obtainMessage(Constants.GPS_FAILED, "").sendToTarget();
	            Log.e("jin_x", "gps failed ");
	            return;
	        }
	        this.weatherService.gpsHandler.obtainMessage(Constants.GPS_FAILED, "").sendToTarget();
	        Log.e("jin_x", "gps failed ");
	    }
	}

	/**
	 * Every notify method turns the api call into a Message for ApiHandler, so all work continues
	 * on the handler thread instead of the api's calling thread.
	 */
	static class ApiRequestListener implements Weather_RequestListener {
	    final WeatherService weatherService;

	    ApiRequestListener(WeatherService weatherService) {
	        this.weatherService = weatherService;
	    }

	    public void notify24HourData(Object data, String cityCode) {
	        Message msg = new Message();
	        msg.what = Constants.HOUR24_WEATHER_DATA;
	        int code = -1;
	        try {
	            // A null, empty or non-numeric code, or one beyond int range, leaves arg1 at -1.
	            // Leading zeros are lost, so "0123" becomes 123.
	            code = Integer.parseInt(cityCode);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        msg.arg1 = code;
	        msg.obj = data;
	        this.weatherService.ApiHandler.sendMessage(msg);
	    }

	    public void notifyAirQuality(Object data, String cityCode) {
	        Message msg = new Message();
	        msg.what = Constants.AIR_QUALITY_DATA;
	        int code = -1;
	        try {
	            code = Integer.parseInt(cityCode);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        msg.arg1 = code;
	        msg.obj = data;
	        this.weatherService.ApiHandler.sendMessage(msg);
	    }

	    public void notifyAqiRank(Object data, int cityCode) {
	        Message msg = new Message();
	        msg.what = Constants.AQI_RANK_DATA;
	        msg.obj = data;
	        // The int goes into arg2, and arg1 stays 0; ApiRequestHandler reads only arg2 for this
	        // request.
	        msg.arg2 = cityCode;
	        this.weatherService.ApiHandler.sendMessage(msg);
	    }

	    public void notifyConnectStatus(int status) {
	        Log.e("chuxl", "notifyConnectStatus" + status);
	    }

	    public void notifyExitApp() {
	        // Stops the matching services first, then asks ActivityControl to exit.
	        this.weatherService.closeService();
	        ActivityControl.getInstance().exit();
	    }

	    /**
	     * Carries no city code; ApiRequestHandler finds the city from the stored GPS city or by
	     * locating.
	     */
	    public void notifyGPSTodayWeather(Object data) {
	        Message msg = new Message();
	        msg.what = Constants.GPS_WEATHER_DATA;
	        msg.obj = data;
	        this.weatherService.ApiHandler.sendMessage(msg);
	    }

	    public void notifyIndexData(Object data, String cityCode) {
	        Message msg = new Message();
	        msg.what = Constants.INDEX_WEATHER_DATA;
	        int code = -1;
	        try {
	            code = Integer.parseInt(cityCode);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        msg.arg1 = code;
	        msg.obj = data;
	        this.weatherService.ApiHandler.sendMessage(msg);
	    }

	    public void notifyTodayWeather(Object data, String cityCode) {
	        // A null, empty or "1" code falls back to the saved preference, and then to a fixed
	        // default code.
	        if (cityCode == null || cityCode.equals("") || cityCode.equals("1")) {
	            String defaultvalue = "";
	            String citycode = this.weatherService.getSharedPreferences("SP", Context.MODE_PRIVATE).getString("CITY_CODE", defaultvalue);
	            if ("".equals(citycode) || citycode == null) {
	                this.weatherService.saveCityCode = "101010100";
	            } else {
	                this.weatherService.saveCityCode = citycode;
	            }
	        } else {
	            this.weatherService.saveCityCode = cityCode;
	        }
	        Message msg = new Message();
	        msg.what = Constants.TODAY_WEATHER_DATA;
	        int code = -1;
	        try {
	            code = Integer.parseInt(this.weatherService.saveCityCode);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        // Flags are created at 0 for the resolved code before the message is posted, so
	        // isTodayRequestFinished finds every flag key present. The keys use the int form,
	        // matching the ""+id keys that TodayResultHandler writes.
	        AppInfo.carUrlFlagMap.put(code + "fiveflag", Integer.valueOf(0));
	        AppInfo.carUrlFlagMap.put(code + "liveflag", Integer.valueOf(0));
	        AppInfo.carUrlFlagMap.put(code + "airflag", Integer.valueOf(0));
	        AppInfo.carUrlFlagMap.put(code + "warnflag", Integer.valueOf(0));
	        AppInfo.carUrlFlagMap.put(code + "yesterflag", Integer.valueOf(0));
	        msg.arg1 = code;
	        msg.obj = data;
	        this.weatherService.ApiHandler.sendMessage(msg);
	    }

	    public void notifyWarningData(Object data, String cityCode) {
	        Message msg = new Message();
	        msg.what = Constants.WARNING_WEATHER_DATA;
	        int code = -1;
	        try {
	            code = Integer.parseInt(cityCode);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        msg.arg1 = code;
	        msg.obj = data;
	        this.weatherService.ApiHandler.sendMessage(msg);
	    }

	    public void notifyWeatherDetail(Object data, String cityCode, int day) {
	        Message msg = new Message();
	        msg.what = Constants.WEATHER_DETAIL_DATA;
	        int code = -1;
	        try {
	            code = Integer.parseInt(cityCode);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        msg.arg1 = code;
	        // Set here, before the message is posted, because ApiRequestHandler and
	        // DetailReplyHandler read whichDay instead of a message field.
	        AppInfo.whichDay = day;
	        msg.obj = data;
	        this.weatherService.ApiHandler.sendMessage(msg);
	    }

	    public void notifyWeatherForecast(Object data, String cityCode) {
	        Message msg = new Message();
	        msg.what = Constants.FORECAST_WEATHER_DATA;
	        int code = -1;
	        try {
	            code = Integer.parseInt(cityCode);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        msg.arg1 = code;
	        msg.obj = data;
	        this.weatherService.ApiHandler.sendMessage(msg);
	    }
	}
}
