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
import com.neusoft.ssp.location.gps.MyLocation;
import com.neusoft.weather.bean.AQI_Info;
import com.neusoft.weather.bean.CityForeCastInfo;
import com.neusoft.weather.bean.IndexInfo;
import com.neusoft.weather.bean.RichAQI_Info;
import com.neusoft.weather.bean.WeatherInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeatherService extends Service {

	private static final String CUR_DATE_FORMATE = "yyyyMMdd";
	public static String Cur_Time;

	SimpleDateFormat Cur_Data_Formate;
	String date;

	SSP_WEATHER_API api = SSP_WEATHER_API.getInstance();

	public String saveCityCode = null;
	String rankAreaId = "101070101";

	// GPS接收类
	MyLocation myLocation;
	double latitude = 0;
	double longitude = 0;
	String city = "";

	// 各类请求结果的处理Handler
	public Handler ApiHandler = new WeatherServiceClosure(this);
	public Handler CarRequestTodayHandler = new WeatherServiceClosure2(this);
	public Handler DBTodayHandler = new WeatherServiceClosure3(this);
	public Handler RequestCarTodayHandler = new WeatherServiceClosure4(this);
	public Handler RequestFiveHandler = new WeatherServiceClosure5(this);
	public Handler Request24hHandler = new WeatherServiceClosure6(this);
	public Handler RequestDetailHandler = new WeatherServiceClosure7(this);
	public Handler RequestIndexHandler = new WeatherServiceClosure8(this);
	public Handler RequestAirQualityHandler = new WeatherServiceClosure9(this);
	public Handler RequestAqiListHandler = new WeatherServiceClosure10(this);
	public Handler gpsHandler = new WeatherServiceClosure11(this);
	public Handler RequestWarnHandler = new WeatherServiceClosure12(this);

	/**
	 * 保存当前预报城市的区域码
	 * 
	 * @param cityCode
	 *            区域码
	 * @param context
	 */
	public static void saveCityCode(String cityCode, Context context) {
		// commit() writes synchronously and returns only after the value is stored under
		// "CITY_CODE".
		SharedPreferences sharedPrefer = context.getSharedPreferences("SP", 0);
		SharedPreferences.Editor editor = sharedPrefer.edit();
		editor.putString("CITY_CODE", cityCode);
		editor.commit();
	}

	public static WeatherService context;

	@Override
	public IBinder onBind(Intent intent) {
		// Work starts on bind, but no binder is returned, so clients cannot call into the service.
		api.startWork();
		Log.e("jin_x", "api startworking");
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		Cur_Data_Formate = new SimpleDateFormat(CUR_DATE_FORMATE);
		// Formatted once at creation, for example "20160308". It is not refreshed if the service
		// outlives midnight.
		Cur_Time = Cur_Data_Formate.format(new Date());

		// The static reference is set before DBHelper and the AppInfo loaders, which receive it as
		// their Context.
		context = this;

		myLocation = MyLocation.getInstance(this);
		myLocation.setLocationListener(new WeatherServiceClosure13(this));

		// 保存天气的地方
		db = new DBHelper(context);

		AppInfo.selectAllCard(context);
		AppInfo.selectIndexData(context);
		AppInfo.selectRealTime(context);
		AppInfo.selectHour24Data(context);
		AppInfo.selectWarn(context);

		// 设置context
		api.setContext(context);

		api.setListener(new WeatherServiceClosure14(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void closeService() {
		Log.e("xy", "closeApp START:" + "com.qualcomm.services.location");
		// Only the first 20 running services are examined. Matching services in either process are
		// stopped.
		ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
		// 关闭定位服务及本应用的服务
		List<ActivityManager.RunningServiceInfo> appList = am.getRunningServices(20);
		for (ActivityManager.RunningServiceInfo info : appList) {
			if (info.process.equals("com.qualcomm.services.location") || info.process.equals("com.cn.dormeza.ssp.weather")) {
				try {
					Intent it = new Intent();
					it.setComponent(info.service);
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
		// This only sets the flags. No location request is issued here.
		AppInfo.isGps = true;
		AppInfo.isCancelGps = false;
		AppInfo.gpscors = gpscors;
	}

	static DBHelper db;

	// ////////////////////////////////////////////以下方法用于数据缺省时设置默认值///////////////////////////////
	/**
	 * 设置六天预报默认值
	 */
	public List<SixWeahterData> setSixDayDataNull() {

		List<SixWeahterData> sixlist = new ArrayList<SixWeahterData>();
		// A single placeholder entry, with -1 marking missing temperatures and weather IDs.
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
		LiveWeahterData data;
		if (info != null) {
			data = api.newLiveData();

			String begin = info.getTime();
			if (begin != null) {
				// Expects a timestamp laid out as "yyyy-MM-dd HH:mm" or longer, at least 16
				// characters. For example, "2016-03-08 14:30:00" becomes "03-08  14:30", with two
				// spaces between date and time. A shorter string throws
				// StringIndexOutOfBoundsException.
				data.publisTime = begin.substring(5, 7) + "-"
						+ begin.substring(8, 10) + "  "
						+ begin.substring(11, 13) + ":"
						+ begin.substring(14, 16); // 时间
			} else {
				data.publisTime = ""; // 时间
			}

			data.currentTemp = info.getTemperature() + ""; // 温度
			if (info.getWeatherPhen() != null) {
				// The weather phenomenon is stored as "id,text". The first field is parsed as the
				// weather ID. A literal "null" in that field, or a value without a comma, gives ID
				// 0.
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
			// -1 marks no data, while 0 marks data whose weather ID could not be read.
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
		TodayWeahterData data = api.newTodayData();
		if (day != null && night != null) {
			String weatherPhen = "";
			String wind = "";

			// Both entries must be non-null and hold "id,text" phenomena with a comma, since index
			// 1 is read without checks. Identical values give one text. Different values give
			// "day转night", for example "晴转多云".
			if (day.getWeather_phen().equals(night.getWeather_phen())) {
				weatherPhen = day.getWeather_phen().split(",")[1];
			} else {
				weatherPhen = day.getWeather_phen().split(",")[1] + "转"
						+ night.getWeather_phen().split(",")[1];
			}
			if (day.getWind_dir().equals(night.getWind_dir())) {
				wind = day.getWind_dir() + day.getWind_power() + "级";
			} else {
				// The direction changes between day and night, but only the day wind power is
				// shown. For example, 北, 南 and 3 give "北转南3级".
				wind = day.getWind_dir() + "转" + night.getWind_dir()
						+ day.getWind_power() + "级";
			}
			data.weatherPhen = weatherPhen; // 天气类型
			data.lunar = day.getLunar_calendar(); // 农历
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
		TodayWeahterData data;
		if (list != null) {
			String weatherPhen = "";
			String wind = "";
			data = api.newTodayData();
			// The list must hold at least two entries, because entry 1 is read unconditionally.
			// Wind direction on both entries must be non-null.
			if (list.get(0).getWeather_phen() != null) {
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
		WeatherDetailData data = api.newWeatherDetailData();
		if (day != null && night != null) {
			if (day.getTime() != null) {
				// Only a full 19-character "yyyy-MM-dd HH:mm:ss" timestamp is used. For example,
				// "2016-03-08 08:00:00" becomes "2016-03-08". Any other length gives an empty
				// date.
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

			data.discribe = "说明"; // 说明

			if (day.getWeather_phen() != null
					&& night.getWeather_phen() != null) {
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
		// All-zero values with empty text stand in for a missing air-quality result.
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
		List<AqiValue> list = new ArrayList<AqiValue>();
		// One placeholder point keeps the trend list non-empty.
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
		SSP_WEATHER_API.IndexInfo info = api.newIndexInfo();
		// Only index values are copied, and every tip is sent empty in both branches.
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
		LiveWeahterData data;
		if (realData != null) {
			data = api.newLiveData();

			String begin = realData.getPredictTime();
			if (begin != null) {
				// Same slicing as LiveDataMakeUp, but with one space between date and time. For
				// example, "2016-03-08 14:30:00" becomes "03-08 14:30".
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
		List<SixWeahterData> sixlist = new ArrayList<SixWeahterData>();
		// cardList must be non-empty, since entry 0 is read before the loop.
		Log.e("chuxl", "getmDWeatherPhen：" + cardList.get(0).getmDWeatherPhen());
		Log.e("chuxl", "getmNWeatherPhen：" + cardList.get(0).getmNWeatherPhen());
		int size = cardList.size();
		for (int i = 0; i < size; i++) {
			SixWeahterData data = api.newSixWeahterData();
			CityCardData card = cardList.get(i);

			String windPower;
			if (card.getmDWindPower() != null && card.getmNWindPower() != null) {
				// Equal powers are shown once. For example, "3" and "3" give "3级", while "3" and
				// "4" give "3级转4级".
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

			// Dates of 12 or more characters are cut to month/day. For example, "2016-03-08 08:00"
			// becomes "03/08".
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

			// Temperatures must be integer strings, or parseInt throws NumberFormatException.
			// Missing or empty values become 0, not -1 as in the default list.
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

			// Here "null" is compared with the whole string, not with its first field.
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
		String wind = null;
		TodayWeahterData data;
		if (card != null) {
			data = api.newTodayData();
			String weatherPhen;
			// The guard tests the night phenomenon, but the text is split from the day one. A
			// missing night value leaves weatherPhen null rather than empty.
			if (card.getmNWeatherPhen() != null && !card.getmNWeatherPhen().equals("null")) {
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

			// If either direction is missing, wind stays null, unlike the empty string used in the
			// no-card branch.
			if (card.getmDWindDirection() != null && card.getmNWindDirection() != null) {
				if (card.getmDWindDirection().equals(card.getmNWindDirection())) {
					wind = card.getmDWindDirection() + card.getmDWindPower() + "级";
				} else {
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
		// airFlag and aqiFlag use 1 for done, -1 for failed and 0 for pending. Nothing is sent
		// until both are non-zero. After any reply both flags return to 0.
		if (AppInfo.airFlag == 1 && AppInfo.aqiFlag == 1) {
			// Both flags can report success while a result is still null. In that case the reply
			// carries error 1 and placeholders.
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
		// air, live, warn and five are all non-zero. Every flag key must already be in the map,
		// because a missing one unboxes null.
		if ((((Integer) AppInfo.carUrlFlagMap.get(cityCode + "airflag")) == 1 || ((Integer) AppInfo.carUrlFlagMap
				.get(cityCode + "airflag")) == -1)
				&& (((Integer) AppInfo.carUrlFlagMap.get(cityCode + "liveflag")) == 1 || ((Integer) AppInfo.carUrlFlagMap
						.get(cityCode + "liveflag")) == -1)
				&& (((Integer) AppInfo.carUrlFlagMap.get(cityCode + "warnflag")) == 1 || ((Integer) AppInfo.carUrlFlagMap
						.get(cityCode + "warnflag")) == -1)
				&& (((Integer) AppInfo.carUrlFlagMap.get(cityCode + "fiveflag")) == 1 || ((Integer) AppInfo.carUrlFlagMap
						.get(cityCode + "fiveflag")) == -1)) {
			// When yesterOrtoday is 0, today's day half is entry 3 of the list that starts from
			// the previous day, and its night half is entry 0 of the forecast list. Otherwise the
			// forecast list's entries 0 and 1 form today.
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
					data = TodayDataMakeUp(null, null);
				}
			} else {
				data = (fiveDatas != null ? TodayDataMakeUp(fiveDatas.get(0),
						fiveDatas.get(1)) : TodayDataMakeUp(null, null));
			}
			LiveWeahterData livedata = realDatas != null ? LiveDataMakeUp(realDatas)
					: LiveDataMakeUp(null);

			int AQI = 0;
			String AQIlevel = "";
			if (aqiInfo != null) {
				AQI = aqiInfo.getAQI();
				AQIlevel = aqiInfo.getPolluteGrade();
			}

			if (warnStr == null)
				warnStr = "";

			int errorCode = 0; // 错误码
			// Error 1 when all four requests failed. Error 0 when any of air, live or warn
			// succeeded. When only the forecast succeeded, the result also depends on yesterflag.
			// For example, five=1 with yester=0 and the rest -1 gives 1.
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
			// Flags are reset to 0 only on the non-GPS path. After a GPS reply they keep their
			// 1/-1 values for this city code.
			if (AppInfo.isRequestGps) {
				api.replyGpsTodayWeather(AppInfo.UserData, errorCode, cityCode,
						warnStr, livedata, data, AQI, AQIlevel);
			} else {
				api.replyTodayWeather(AppInfo.UserData, errorCode, cityCode,
						warnStr, livedata, data, AQI, AQIlevel);
				AppInfo.carUrlFlagMap.put(cityCode + "fiveflag", 0);
				AppInfo.carUrlFlagMap.put(cityCode + "liveflag", 0);
				AppInfo.carUrlFlagMap.put(cityCode + "airflag", 0);
				AppInfo.carUrlFlagMap.put(cityCode + "warnflag", 0);
				AppInfo.carUrlFlagMap.put(cityCode + "yesterflag", 0);
			}
		} else {
			Log.e("chuxl", cityCode + "请求未完成");
		}
	}

	/**
	 * 判断车机端发送实况+空气+预警请求是否完成通知车机端更新数据
	 */
	public void isAirAndWarnRequestFinished(String cityCode) {
		// If either cached record is missing, an error reply goes out at once, without waiting for
		// the air and warn flags. The reply is still built from the placeholders the DB make-up
		// methods produce for null.
		if (AppInfo.realDatas != null && AppInfo.todayDatas != null) {
			// A zero flag means that request is still pending, so the reply waits for a later
			// call.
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
		boolean flag = false;
		CityCardData card1 = null;
		CityCardData card3 = null;
		CityCardData card2 = null;
		CityCardData card4 = null;
		CityCardData card6 = null;
		CityCardData card8 = null;

		// Forecast entries alternate day, night, day, night. Each day entry starts a card and the
		// following night entry completes it and appends it. With yesterOrtoday 0, entry 0 of
		// yester_list and entries 0 and 1 of five_list are skipped. Cards come out in pair order,
		// and lists shorter than the indices used give fewer cards.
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

	/**
	 * Fills the day half of a card, whose temperature becomes the card's maximum.
	 */
	public void setWeatherDay(CityCardData card, List<CityForeCastInfo> list,
			int index) {
		card.setMaxTemp(list.get(index).getTemp() + ""); // 气温
		card.setmDWeatherPhen(list.get(index).getWeather_phen()); // 天气情况
		card.setmDWindDirection(list.get(index).getWind_dir()); // 风向
		card.setmDWindPower(list.get(index).getWind_power()); // 风力

	}

	/**
	 * Fills the night half. The card's date and week come from this night entry, not the day
	 * entry.
	 */
	public void setWeatherNight(CityCardData card, List<CityForeCastInfo> list,
			int index) {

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
			// Point 0 pairs entries 1 and 2. Points 1 to 4 pair (0,1), (2,3), (4,5) and (6,7). Any
			// other point leaves both null, so the reply carries empty details with error code 0.
			// The list must hold the indices for the chosen point.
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
			  default:
					break;
			}

			api.replyWeatherDetailInfo(AppInfo.UserData, 0, detailDataMakeUp(
					today, tomorrow));
		}
		// Reset unconditionally, even when pram is null and no reply is sent.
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
			// Today's day half comes from entry 3 of the list that starts from the previous day,
			// so p needs at least four entries. yesterOrtoday is reset only on this path.
			today = p.get(3);
			tomorrow = pram.get(0);
			api.replyWeatherDetailInfo(AppInfo.UserData, 0, detailDataMakeUp(
					today, tomorrow));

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
			api.replyAQIRank(AppInfo.UserData, 0, list.size(), list);
		} else {

			// A null ranking still sends one placeholder entry, with error code 1 and count 1.
			List<CityAqiValue> list = new ArrayList<CityAqiValue>();
			for (int i = 0; i < 1; i++) {
				CityAqiValue value = api.newCityAqiValue();

				value.cityRank = 0;
				value.cityName = "";
				value.aqiValue = 0;
				list.add(value);
			}
			api.replyAQIRank(AppInfo.UserData, 1, list.size(), list);
		}
	}
}
