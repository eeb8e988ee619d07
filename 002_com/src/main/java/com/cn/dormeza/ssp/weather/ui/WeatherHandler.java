/*
 * Answers the weather request messages posted by WeatherRequestListener on this handler's thread.
 * arg1 carries the numeric city code, and obj carries the reply token, which is stored in
 * WeatherDataManager.weatherLock and handed back to sspApi with each reply. For several request
 * kinds the handler first reads the local database through a DAO. When usable rows exist it builds
 * the SSP reply object and sends it with status 0; otherwise it starts a background fetch task
 * holding this handler. Intermediate rows live in shared static WeatherDataManager fields, and
 * some of them are nulled after a reply.
 */
package com.cn.dormeza.ssp.weather.ui;

import com.cn.dormeza.ssp.weather.database.Hour24Dao;
import com.cn.dormeza.ssp.weather.database.WarnDao;
import com.cn.dormeza.ssp.weather.model.ForecastDay;
import android.os.Handler;
import android.os.Message;

import com.neusoft.ssp.api.SSP_WEATHER_API;
import com.cn.dormeza.ssp.weather.data.WeatherDataManager;
import com.cn.dormeza.ssp.weather.database.FiveDataDao;
import com.cn.dormeza.ssp.weather.database.NineIndexDao;
import com.cn.dormeza.ssp.weather.database.RealTimeDao;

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
		// arg1 is -1 when the listener could not parse the city id. Each DAO query turns it back
		// into text with "" + cityCode, so 101010100 becomes "101010100" and a failed parse
		// queries "-1".
		int cityCode = msg.arg1;
		Object obj = msg.obj;
		if (WeatherDataManager.weatherLock != null) {
			WeatherDataManager.weatherLock = null;
		}
		// The token of the latest message is the one every reply below passes to sspApi.
		WeatherDataManager.weatherLock = obj;
		switch (msg.what) {
		case 528:   // 今日天气数据请求入口方法
			// The night record and the realtime record are loaded into shared fields before the
			// fetch thread starts; no reply is sent from this branch.
			FiveDataDao todayDao = new FiveDataDao(activity);
			WeatherDataManager.currentCityRecord = todayDao.queryNightByCityCode("" + cityCode);
			todayDao.close();
			RealTimeDao dao = new RealTimeDao(activity);
			WeatherDataManager.currentLiveRecord = dao.getRealTime("" + cityCode);
			dao.close();
			// 启动线程,更新城市天气数据
			new Thread(new WeatherFetchTask(this, cityCode)).start();
			break;
		case 529: // 5+1日天气数据请求
			FiveDataDao fiveDao = new FiveDataDao(activity);
			WeatherDataManager.cityRecords = fiveDao.queryByCityCode("" + cityCode);
			fiveDao.close();
			// A non-empty five-day list is answered at once with status 0 and the shared list is
			// then nulled. An empty list starts SixDayFetchTask instead. queryByCityCode's result
			// has size() called on it, so it must not be null.
			if (WeatherDataManager.cityRecords.size() > 0) {
				activity.sspApi.replySixDayWeather(WeatherDataManager.weatherLock, 0, activity.buildSixDayWeather(WeatherDataManager.cityRecords));
				WeatherDataManager.cityRecords = null;
			} else {
				new Thread(new SixDayFetchTask(this)).start();
			}
			break;

		case 530: // 24小时天气数据请求
			todayDao = new FiveDataDao(activity);
			WeatherDataManager.currentCityRecord = todayDao.queryNightByCityCode("" + cityCode);
			todayDao.close();

			Hour24Dao hourDao = new Hour24Dao(activity);
			WeatherDataManager.currentIndexRecords = hourDao.getHourlyForecastsByCode("" + cityCode);
			hourDao.close();

			// Both the night record and the hourly list must exist. An empty hourly list still
			// passes, and the reply then carries a count of 0 with empty arrays.
			if (WeatherDataManager.currentCityRecord != null && WeatherDataManager.currentIndexRecords != null) {
				int size = WeatherDataManager.currentIndexRecords.size();
				String[] hour = new String[size];
				int[] windDegree = new int[size];
				int[] temp = new int[size];
				// 日出日落默认使用当天数据
				for (int i = 0; i < size; i++) {
					// In the form yyyy-mm-dd hh:mm:ss, indexes 11 and 12 are the two hour digits,
					// so a value ending in "14:00:00" yields "14". A shorter string throws.
					hour[i] = WeatherDataManager.currentIndexRecords.get(i).getLevel().substring(11, 13);// 数据库时间格式为yyyy-mm-dd
																							// hh:mm:ss
					windDegree[i] = Integer.parseInt(WeatherDataManager.currentIndexRecords.get(i).getCategory().split(",")[0]);// 风向信息用“，”分隔
					// The temperature is parsed as a double and then cast, which truncates toward
					// zero: "23.7" gives 23 and "-1.5" gives -1.
					temp[i] = (int) Double.parseDouble(WeatherDataManager.currentIndexRecords.get(i).getSuggestion());
				}
				String sunrise;
				// getHumidityText() is sent as the sunrise value, with null replaced by an empty
				// string. getPm25() is passed unchanged as the next argument.
				if (WeatherDataManager.currentCityRecord.getHumidityText() == null) {
					sunrise = "";
				} else {
					sunrise = WeatherDataManager.currentCityRecord.getHumidityText();
				}
				activity.sspApi.reply24HData(WeatherDataManager.weatherLock, 0, sunrise, WeatherDataManager.currentCityRecord.getPm25(), WeatherDataManager.currentIndexRecords.size(), hour, windDegree,
						temp);
				// The shared fields are nulled only after a reply; the fetch branch leaves them
				// set.
				WeatherDataManager.currentCityRecord = null;
				WeatherDataManager.currentIndexRecords = null;
			} else {
				new Thread(new Hours24FetchTask(this)).start();
			}
			break;

		case 531: // 生活指数请求
			NineIndexDao indexDao = new NineIndexDao(activity);
			WeatherDataManager.currentForecastRecords = indexDao.getNineIndexesByCode("" + cityCode);
			indexDao.close();
			// Stored indexes are used only when the first row's getNo2() is non-empty and its
			// first 10 characters equal today formatted as yyyy-MM-dd. Any other value, including
			// an empty list, starts IndexFetchTask. A non-empty value shorter than 10 characters
			// throws.
			if (WeatherDataManager.currentForecastRecords.size() > 0
					&& WeatherDataManager.currentForecastRecords.get(0).getNo2() != null
					&& !"".equals(WeatherDataManager.currentForecastRecords.get(0).getNo2())
					&& WeatherDataManager.currentForecastRecords.get(0).getNo2().substring(0, 10)
							.equals(WeatherDataManager.formatCurrentTime("yyyy-MM-dd"))) {
				// Each index value comes from a differently named getter of the first row, and
				// every tip is left empty.
				SSP_WEATHER_API.IndexInfo indexInfo = activity.sspApi.newIndexInfo();
				indexInfo.dressIndex = WeatherDataManager.currentForecastRecords.get(0).getSo2();
				indexInfo.dressTip = "";
				indexInfo.carwashIndex = WeatherDataManager.currentForecastRecords.get(0).getLevel();
				indexInfo.carwashTip = "";
				indexInfo.sportsIndex = WeatherDataManager.currentForecastRecords.get(0).getPublishTime();
				indexInfo.sportsTip = "";
				indexInfo.uv_intensityIndex = WeatherDataManager.currentForecastRecords.get(0).getQuality();
				indexInfo.uv_intensityTip = "";
				indexInfo.coldIndex = WeatherDataManager.currentForecastRecords.get(0).getO3();
				indexInfo.coldTip = "";
				indexInfo.makeupIndex = WeatherDataManager.currentForecastRecords.get(0).getPrimaryPollutant();
				indexInfo.makeupTip = "";
				indexInfo.fishIndex = WeatherDataManager.currentForecastRecords.get(0).getCo();
				indexInfo.fishTip = "";
				indexInfo.dryingIndex = WeatherDataManager.currentForecastRecords.get(0).getAqi();
				indexInfo.dryingTip = "";
				indexInfo.umbrellaIndex = WeatherDataManager.currentForecastRecords.get(0).getCityName();
				indexInfo.umbrellaTip = "";
				activity.sspApi.replyWeatherIndexInfo(WeatherDataManager.weatherLock, 0, indexInfo);
				WeatherDataManager.currentForecastRecords = null;
			} else {
				new Thread(new IndexFetchTask(this)).start();
			}
			break;

		case 532: // 空气质量请求
			// Air quality always goes to the background task; no stored data is read first.
			new Thread(new AirFetchTask(this)).start();
			break;

		case 533: // 天气详情请求
			todayDao = new FiveDataDao(activity);
			// The listener stores sortOrder before sending this message. The day queried is
			// sortOrder + 1, so 0 reads day 1 and 2 reads day 3.
			WeatherDataManager.currentCityRecord = todayDao.queryByCityAndDay("" + cityCode, WeatherDataManager.sortOrder + 1);
			todayDao.queryByCityAndDay("" + cityCode, 2);
			todayDao.close();
			if (WeatherDataManager.currentCityRecord != null) {
				SSP_WEATHER_API.WeatherDetailData detailInfo = activity.sspApi.newWeatherDetailData();

				// 发布时间
				String sunset = WeatherDataManager.currentCityRecord.getSunrise();
				// getSunrise() must be at least 10 characters long. Characters 0-3, 5-6 and 8-9
				// are rejoined with hyphens, so a yyyy.MM.dd value becomes yyyy-MM-dd whatever
				// separators it used.
				detailInfo.publisTime = sunset.substring(0, 4) + "-" + sunset.substring(5, 7) + "-" + sunset.substring(8, 10);

				// 星期，数据库的airquality字段保存星期数
				detailInfo.week = WeatherDataManager.toShortWeekName(WeatherDataManager.currentCityRecord.getMoonset());
				// 农历日
				detailInfo.lunar = WeatherDataManager.currentCityRecord.getMoonrise();
				// 节日
				detailInfo.holiday = WeatherDataManager.currentCityRecord.getSunset();
				// 说明
				detailInfo.discribe = "说明";
				// 天气现象
				if (WeatherDataManager.currentCityRecord.getTempHigh().equals(WeatherDataManager.currentCityRecord.getTempLow())) {
					// getTempHigh() and getTempLow() hold comma-separated values whose second
					// field is the weather phenomenon. Equal values give that one phenomenon;
					// different values give "A转B", for example "x,A" and "y,B" yield A转B. A value
					// without a comma throws.
					detailInfo.weatherPhen = WeatherDataManager.currentCityRecord.getTempHigh().split(",")[1];
				} else {
					detailInfo.weatherPhen = WeatherDataManager.currentCityRecord.getTempHigh().split(",")[1] + "转"
							+ WeatherDataManager.currentCityRecord.getTempLow().split(",")[1];
				}
				// 最高温度(当前字段，数据库的紫外线指数字段)
				detailInfo.maxTemp = WeatherDataManager.currentCityRecord.getAqiLevel();
				// 最低温度（当前字段，数据库的日出时间字段）
				detailInfo.minTemp = WeatherDataManager.currentCityRecord.getAqiText();
				// 当前天气风
				if (WeatherDataManager.currentCityRecord.getWindPowerDay().equals(WeatherDataManager.currentCityRecord.getWindPowerNight())) {
					// The wind text is the day value, then "转" plus the night value if the two
					// differ, then getWindDay() and "级". For example, A, A, 3 gives A3级 and A, B,
					// 3 gives A转B3级.
					detailInfo.wind = WeatherDataManager.currentCityRecord.getWindPowerDay() + WeatherDataManager.currentCityRecord.getWindDay() + "级";
				} else {
					detailInfo.wind = WeatherDataManager.currentCityRecord.getWindPowerDay() + "转"
							+ WeatherDataManager.currentCityRecord.getWindPowerNight() + WeatherDataManager.currentCityRecord.getWindDay() + "级";
				}

				// 日出
				if (WeatherDataManager.currentCityRecord.getHumidityText() == null) {
					detailInfo.sunRise = "";
				} else {
					detailInfo.sunRise = WeatherDataManager.currentCityRecord.getHumidityText();
				}
				// 日落
				if (WeatherDataManager.currentCityRecord.getPm25() == null) {
					detailInfo.sunSet = "";
				} else {
					detailInfo.sunSet = WeatherDataManager.currentCityRecord.getPm25();
				}
				// Unlike the 24-hour branch, currentCityRecord stays set after this reply.
				activity.sspApi.replyWeatherDetailInfo(WeatherDataManager.weatherLock, 0, detailInfo);
			} else {
				new Thread(new DetailFetchTask(this)).start();
			}
			break;
		case 534: // AQI排名请求
			final int rankType = msg.arg2;
			// AQI ranking always goes to AqiRankFetchTask.
			new Thread(new AqiRankFetchTask(this)).start();
			break;
		case 535: // 预警方法
			WarnDao warnDao = new WarnDao(activity);
			ForecastDay warn = warnDao.queryByCityCode("" + cityCode);
			warnDao.close();
			SSP_WEATHER_API.WarnData warnWarnData = activity.sspApi.newWarnData();
			// A warning found for the city is replied with status 0. None found still gets a
			// reply, with status 1 and every field set to an empty string.
			if (warn != null) {
				warnWarnData.publishTime = warn.getWeekDay();
				warnWarnData.warnStatus = warn.getConditionCode();
				warnWarnData.effectCity = warn.getWeather();
				warnWarnData.warnGrade = warn.getHigh();
				warnWarnData.warnTitle = warn.getLow();
				warnWarnData.warnContent = warn.getWind();
				activity.sspApi.replyWarnInfo(WeatherDataManager.weatherLock, 0, warnWarnData);
			} else {
				warnWarnData.publishTime = "";
				warnWarnData.warnStatus = "";
				warnWarnData.effectCity = "";
				warnWarnData.warnGrade = "";
				warnWarnData.warnTitle = "";
				warnWarnData.warnContent = "";
				activity.sspApi.replyWarnInfo(WeatherDataManager.weatherLock, 1, warnWarnData);
			}
			break;
		case 536: // GPS定位方法，当城市变换时调用
			todayDao = new FiveDataDao(activity);
			// Reads the night record currently flagged as the GPS city; if there is none, the
			// activity state is cleared.
			WeatherDataManager.currentCityRecord = todayDao.queryGpsNight();
			todayDao.close();
			if (WeatherDataManager.currentCityRecord != null) {
				String currentCity = WeatherDataManager.currentCityRecord.getDate();

				// Resets five per-city request flags to 0, keyed by the code plus a suffix, for
				// example "101010100fiveflag". WeatherRequestListener writes the same keys for the
				// today request.
				WeatherDataManager.cityRequestCache.put(currentCity + "fiveflag", 0);
				WeatherDataManager.cityRequestCache.put(currentCity + "liveflag", 0);
				WeatherDataManager.cityRequestCache.put(currentCity + "airflag", 0);
				WeatherDataManager.cityRequestCache.put(currentCity + "warnflag", 0);
				WeatherDataManager.cityRequestCache.put(currentCity + "yesterflag", 0);
				RealTimeDao realDao = new RealTimeDao(activity);
				WeatherDataManager.currentLiveRecord = realDao.getRealTime(currentCity);
				realDao.close();
				
				// A record whose getDate() is null still reaches this point after keys such as
				// "nullfiveflag" were written, and then clears the activity state.
				if (currentCity == null) {
					activity.clearState();
				}
			} else {
				activity.clearState();
			}
			break;
		case 537: // 退出应用
			// Ends this process at once, so nothing after this call runs.
			android.os.Process.killProcess(android.os.Process.myPid());
			break;
		default:
			break;
		}
	}
}
