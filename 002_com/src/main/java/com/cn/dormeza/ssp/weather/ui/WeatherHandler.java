package com.cn.dormeza.ssp.weather.ui;

import android.os.Handler;
import android.os.Message;

import com.neusoft.ssp.api.SSP_WEATHER_API;
import com.cn.dormeza.ssp.weather.data.WeatherDataManager;
import com.cn.dormeza.ssp.weather.bean.WarningInfo;
import com.cn.dormeza.ssp.weather.database.FiveDataDao;
import com.cn.dormeza.ssp.weather.database.Hour24WeatherDao;
import com.cn.dormeza.ssp.weather.database.NineIndexDao;
import com.cn.dormeza.ssp.weather.database.RealTimeDao;
import com.cn.dormeza.ssp.weather.database.RecordStore;

/**
 * 主界面天气数据处理Handler
 */
final class WeatherHandler extends Handler {

	final MainActivity2 activity;

	WeatherHandler(MainActivity2 activity) {
		this.activity = activity;
	}

	@SuppressWarnings("static-access")
	@Override
	public final void handleMessage(Message msg) {
		// arg1 carries the city code as an int; the listener sets it to -1 when the id string
		// could not be parsed, so DAO lookups then use "-1".
		int cityCode = msg.arg1;
		Object obj = msg.obj;
		if (WeatherDataManager.weatherLock != null) {
			WeatherDataManager.weatherLock = null;
		}
		// Every reply below passes weatherLock, so it must be set from this message's obj before
		// the switch; a later message overwrites it.
		WeatherDataManager.weatherLock = obj;
		switch (msg.what) {
		case 528:   // 今日天气数据请求入口方法
			FiveDataDao todayDao = new FiveDataDao(activity);
			// Day-2 record and live record are loaded from the database first, so they are in
			// place before the fetch thread starts.
			WeatherDataManager.currentCityRecord = todayDao.queryDay2ByCity("" + cityCode);
			todayDao.close();
			RealTimeDao dao = new RealTimeDao(activity);
			WeatherDataManager.currentLiveRecord = dao.queryByCityCode("" + cityCode);
			dao.close();
			// 启动线程,更新城市天气数据
			new Thread(new WeatherFetchTask(this, cityCode)).start();
			break;
		case 529: // 5+1日天气数据请求
			FiveDataDao fiveDao = new FiveDataDao(activity);
			WeatherDataManager.cityRecords = fiveDao.queryAllByCity("" + cityCode);
			fiveDao.close();
			// A non-empty cached list is answered at once and the field cleared; an empty one
			// falls back to a fetch thread.
			if (WeatherDataManager.cityRecords.size() > 0) {
				activity.weatherApi.replySixDayWeather(WeatherDataManager.weatherLock, 0, activity.buildSixDayWeather(WeatherDataManager.cityRecords));
				WeatherDataManager.cityRecords = null;
			} else {
				new Thread(new SixDayFetchTask(this)).start();
			}
			break;

		case 530: // 24小时天气数据请求
			todayDao = new FiveDataDao(activity);
			WeatherDataManager.currentCityRecord = todayDao.queryDay2ByCity("" + cityCode);
			todayDao.close();

			Hour24WeatherDao hourDao = new Hour24WeatherDao(activity);
			WeatherDataManager.currentIndexRecords = hourDao.queryByCityCode("" + cityCode);
			hourDao.close();

			// Both the day record and the hourly list must exist; otherwise the reply is left to
			// the fetch thread.
			if (WeatherDataManager.currentCityRecord != null && WeatherDataManager.currentIndexRecords != null) {
				int size = WeatherDataManager.currentIndexRecords.size();
				String[] hour = new String[size];
				int[] windDegree = new int[size];
				int[] temp = new int[size];
				// 日出日落默认使用当天数据
				for (int i = 0; i < size; i++) {
					// Characters 11 to 13 are the hour, e.g. "2020-05-01 14:00:00" gives "14"; a
					// shorter time string throws.
					hour[i] = WeatherDataManager.currentIndexRecords.get(i).getTime().substring(11, 13);// 数据库时间格式为yyyy-mm-dd
																							// hh:mm:ss
					windDegree[i] = Integer.parseInt(WeatherDataManager.currentIndexRecords.get(i).getWindInfo().split(",")[0]);// 风向信息用“，”分隔
					// The temperature is truncated toward zero, e.g. "-3.7" gives -3.
					temp[i] = (int) Double.parseDouble(WeatherDataManager.currentIndexRecords.get(i).getTemperature());
				}
				String sunrise;
				// The pm10 field holds the sunrise time here; null is sent as an empty string.
				if (WeatherDataManager.currentCityRecord.getPm10() == null) {
					sunrise = "";
				} else {
					sunrise = WeatherDataManager.currentCityRecord.getPm10();
				}
				activity.weatherApi.reply24HData(WeatherDataManager.weatherLock, 0, sunrise, WeatherDataManager.currentCityRecord.getTip(), WeatherDataManager.currentIndexRecords.size(), hour, windDegree,
						temp);
				WeatherDataManager.currentCityRecord = null;
				WeatherDataManager.currentIndexRecords = null;
			} else {
				new Thread(new Hours24FetchTask(this)).start();
			}
			break;

		case 531: // 生活指数请求
			NineIndexDao indexDao = new NineIndexDao(activity);
			WeatherDataManager.currentForecastRecords = indexDao.queryByCityCode("" + cityCode);
			indexDao.close();
			// Cached indices are used only when the first record's date, cut to its first 10
			// characters, equals today as yyyy-MM-dd; a date shorter than 10 characters throws.
			if (WeatherDataManager.currentForecastRecords.size() > 0
					&& WeatherDataManager.currentForecastRecords.get(0).getDate() != null
					&& !"".equals(WeatherDataManager.currentForecastRecords.get(0).getDate())
					&& WeatherDataManager.currentForecastRecords.get(0).getDate().substring(0, 10)
							.equals(WeatherDataManager.formatCurrentTime("yyyy-MM-dd"))) {
				SSP_WEATHER_API.IndexInfo indexInfo = activity.weatherApi.newIndexInfo();
				indexInfo.dressIndex = WeatherDataManager.currentForecastRecords.get(0).getDressIndex();
				// Tips are always sent empty; only the index values come from the database.
				indexInfo.dressTip = "";
				indexInfo.carwashIndex = WeatherDataManager.currentForecastRecords.get(0).getCarwashIndex();
				indexInfo.carwashTip = "";
				indexInfo.sportsIndex = WeatherDataManager.currentForecastRecords.get(0).getSportsIndex();
				indexInfo.sportsTip = "";
				indexInfo.uv_intensityIndex = WeatherDataManager.currentForecastRecords.get(0).getUvIndex();
				indexInfo.uv_intensityTip = "";
				indexInfo.coldIndex = WeatherDataManager.currentForecastRecords.get(0).getColdIndex();
				indexInfo.coldTip = "";
				indexInfo.makeupIndex = WeatherDataManager.currentForecastRecords.get(0).getMakeupIndex();
				indexInfo.makeupTip = "";
				indexInfo.fishIndex = WeatherDataManager.currentForecastRecords.get(0).getFishIndex();
				indexInfo.fishTip = "";
				indexInfo.dryingIndex = WeatherDataManager.currentForecastRecords.get(0).getDryingIndex();
				indexInfo.dryingTip = "";
				indexInfo.umbrellaIndex = WeatherDataManager.currentForecastRecords.get(0).getUmbrellaIndex();
				indexInfo.umbrellaTip = "";
				activity.weatherApi.replyWeatherIndexInfo(WeatherDataManager.weatherLock, 0, indexInfo);
				WeatherDataManager.currentForecastRecords = null;
			} else {
				new Thread(new IndexFetchTask(this)).start();
			}
			break;

		case 532: // 空气质量请求
			new Thread(new AirFetchTask(this)).start();
			break;

		case 533: // 天气详情请求
			todayDao = new FiveDataDao(activity);
			// sortOrder is set by notifyWeatherDetail before this message is sent, and the day
			// index here is sortOrder + 1.
			WeatherDataManager.currentCityRecord = todayDao.queryByCityAndDay("" + cityCode, WeatherDataManager.sortOrder + 1);
			todayDao.queryByCityAndDay("" + cityCode, 2);
			todayDao.close();
			if (WeatherDataManager.currentCityRecord != null) {
				SSP_WEATHER_API.WeatherDetailData detailInfo = activity.weatherApi.newWeatherDetailData();

				// 发布时间
				String sunset = WeatherDataManager.currentCityRecord.getSunset();
				// The sunset field holds the publish date; characters 0-4, 5-7 and 8-10 are
				// rejoined with "-", so the field needs at least 10 characters.
				detailInfo.publisTime = sunset.substring(0, 4) + "-" + sunset.substring(5, 7) + "-" + sunset.substring(8, 10);

				// 星期，数据库的airquality字段保存星期数
				detailInfo.week = WeatherDataManager.toShortWeekday(WeatherDataManager.currentCityRecord.getAirQuality());
				// 农历日
				detailInfo.lunar = WeatherDataManager.currentCityRecord.getMoonset();
				// 节日
				detailInfo.holiday = WeatherDataManager.currentCityRecord.getMoonrise();
				// 说明
				detailInfo.discribe = "说明";
				// 天气现象
				if (WeatherDataManager.currentCityRecord.getTempHigh().equals(WeatherDataManager.currentCityRecord.getTempLow())) {
					// tempHigh and tempLow hold weather phenomena as "x,text"; index 1 is the
					// text, and a value without a comma throws.
					detailInfo.weatherPhen = WeatherDataManager.currentCityRecord.getTempHigh().split(",")[1];
				} else {
					detailInfo.weatherPhen = WeatherDataManager.currentCityRecord.getTempHigh().split(",")[1] + "转"
							+ WeatherDataManager.currentCityRecord.getTempLow().split(",")[1];
				}
				// 最高温度(当前字段，数据库的紫外线指数字段)
				detailInfo.maxTemp = WeatherDataManager.currentCityRecord.getUvIndex();
				// 最低温度（当前字段，数据库的日出时间字段）
				detailInfo.minTemp = WeatherDataManager.currentCityRecord.getSunrise();
				// 当前天气风
				if (WeatherDataManager.currentCityRecord.getPressure().equals(WeatherDataManager.currentCityRecord.getVisibility())) {
					// Pressure and visibility hold the wind directions; equal values give one
					// direction, different ones are joined with "转".
					detailInfo.wind = WeatherDataManager.currentCityRecord.getPressure() + WeatherDataManager.currentCityRecord.getWindPower() + "级";
				} else {
					detailInfo.wind = WeatherDataManager.currentCityRecord.getPressure() + "转"
							+ WeatherDataManager.currentCityRecord.getVisibility() + WeatherDataManager.currentCityRecord.getWindPower() + "级";
				}

				// 日出
				if (WeatherDataManager.currentCityRecord.getPm10() == null) {
					detailInfo.sunRise = "";
				} else {
					detailInfo.sunRise = WeatherDataManager.currentCityRecord.getPm10();
				}
				// 日落
				if (WeatherDataManager.currentCityRecord.getTip() == null) {
					detailInfo.sunSet = "";
				} else {
					detailInfo.sunSet = WeatherDataManager.currentCityRecord.getTip();
				}
				activity.weatherApi.replyWeatherDetailInfo(WeatherDataManager.weatherLock, 0, detailInfo);
			} else {
				new Thread(new DetailFetchTask(this)).start();
			}
			break;
		case 534: // AQI排名请求
			final int rankType = msg.arg2;
			new Thread(new AqiRankFetchTask(this)).start();
			break;
		case 535: // 预警方法
			RecordStore warnDao = new RecordStore(activity);
			WarningInfo warn = warnDao.queryWarning("" + cityCode);
			warnDao.close();
			SSP_WEATHER_API.WarnData warnWarnData = activity.weatherApi.newWarnData();
			// A stored warning is replied with status 0; when there is none, empty fields are sent
			// with status 1.
			if (warn != null) {
				warnWarnData.publishTime = warn.getAlarmLevel();
				warnWarnData.warnStatus = warn.getAlarmType();
				warnWarnData.effectCity = warn.getAlarmContent();
				warnWarnData.warnGrade = warn.getAlarmTime();
				warnWarnData.warnTitle = warn.getAlarmIcon();
				warnWarnData.warnContent = warn.getAlarmSource();
				activity.weatherApi.replyWarnInfo(WeatherDataManager.weatherLock, 0, warnWarnData);
			} else {
				warnWarnData.publishTime = "";
				warnWarnData.warnStatus = "";
				warnWarnData.effectCity = "";
				warnWarnData.warnGrade = "";
				warnWarnData.warnTitle = "";
				warnWarnData.warnContent = "";
				activity.weatherApi.replyWarnInfo(WeatherDataManager.weatherLock, 1, warnWarnData);
			}
			break;
		case 536: // GPS定位方法，当城市变换时调用
			todayDao = new FiveDataDao(activity);
			WeatherDataManager.currentCityRecord = todayDao.queryGpsCityDay2();
			todayDao.close();
			if (WeatherDataManager.currentCityRecord != null) {
				String currentCity = WeatherDataManager.currentCityRecord.getForecastDate();

				// Resetting these flags to 0 makes the next requests for the located city fetch
				// again.
				WeatherDataManager.cityRequestCache.put(currentCity + "fiveflag", 0);
				WeatherDataManager.cityRequestCache.put(currentCity + "liveflag", 0);
				WeatherDataManager.cityRequestCache.put(currentCity + "airflag", 0);
				WeatherDataManager.cityRequestCache.put(currentCity + "warnflag", 0);
				WeatherDataManager.cityRequestCache.put(currentCity + "yesterflag", 0);
				RealTimeDao realDao = new RealTimeDao(activity);
				WeatherDataManager.currentLiveRecord = realDao.queryByCityCode(currentCity);
				realDao.close();
				
				// currentCity is used as a key and query argument above before this null check
				// runs.
				if (currentCity == null) {
					activity.clearState();
				}
			} else {
				activity.clearState();
			}
			break;
		case 537: // 退出应用
			// Ends the whole process at once, so no later step of this handler runs.
			android.os.Process.killProcess(android.os.Process.myPid());
			break;
		default:
			break;
		}
	}
}
