/*
 * Handles location results on the handler's thread. Both lookup cases trim the received name and
 * find the city by prefix. The first case loads that city's cached five-day and live records,
 * resets its five request flags to 0 and starts a LocationTask thread. The second case requests
 * GPS weather only when the city differs from the saved one. The other two cases show a failure
 * toast or clear the located-city fields and reply empty GPS weather.
 */
package com.cn.dormeza.ssp.weather.ui;

import com.cn.dormeza.ssp.weather.model.DayWeather;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;
import com.cn.dormeza.ssp.weather.database.FiveDataDao;
import com.cn.dormeza.ssp.weather.database.RealTimeDao;

// ======================== LocationMessageHandler ========================

/**
 * 定位消息处理器，负责处理定位和城市选择相关的消息
 */
final class LocationMessageHandler extends Handler {

	final MainActivity2 activity;

	LocationMessageHandler(MainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		String pinyin = "";
		DayWeather forecastDetail = null;
		switch (msg.what) {
		// 根据定位结果读取城市缓存数据并重置请求标记
		case 321:
			WeatherDataManager.isDataLoaded = true;
			pinyin = msg.obj.toString();
			// Drops the last character before the prefix lookup, for example "abcd" becomes "abc";
			// an empty string throws.
			pinyin = pinyin.substring(0, pinyin.length() - 1);
			forecastDetail = MainActivity2.dataStore.findCityByNamePrefix(pinyin);

			FiveDataDao fiveDataDao = new FiveDataDao(activity.instance);
			WeatherDataManager.currentCityRecord = fiveDataDao
					.queryNightByCityCode(forecastDetail
							.getDate());
			// Each flag key is the city's getDate value plus a suffix, so each of the five request
			// types is tracked separately per city.
			WeatherDataManager.cityRequestCache.put(
					forecastDetail.getDate() + "fiveflag", 0);
			WeatherDataManager.cityRequestCache.put(
					forecastDetail.getDate() + "liveflag", 0);
			WeatherDataManager.cityRequestCache.put(
					forecastDetail.getDate() + "airflag", 0);
			WeatherDataManager.cityRequestCache.put(
					forecastDetail.getDate() + "warnflag",
					0);
			WeatherDataManager.cityRequestCache.put(
					forecastDetail.getDate() + "yesterflag", 0);
			// Each DAO is closed right after its one query and before the next one opens.
			fiveDataDao.close();
			RealTimeDao realTimeDao = new RealTimeDao(activity.instance);
			WeatherDataManager.currentLiveRecord = realTimeDao
					.getRealTime(forecastDetail
							.getDate());
			realTimeDao.close();

			Thread gpsTask = new Thread(
					new LocationTask(this, forecastDetail));
			gpsTask.start();
			break;
		// 定位城市与保存的城市不同时请求天气
		case 322:
			pinyin = msg.obj.toString();
			pinyin = pinyin.substring(0, pinyin.length() - 1);
			forecastDetail = MainActivity2.dataStore.findCityByNamePrefix(pinyin);
			WeatherDataManager.currentAreaCode = forecastDetail.getDate();
			// A null savedCityCode skips the request, and so does a match with the located city;
			// currentAreaCode is updated either way.
			if(activity.savedCityCode != null && !activity.savedCityCode.equals(forecastDetail.getDate())) {
				WeatherDataManager.requestGpsWeather(forecastDetail, activity.instance, 1);
			}
			break;
		// 定位失败：显示提示信息
		case 323:
			Toast.makeText(activity.instance, "定位失败", Toast.LENGTH_SHORT).show();
			break;
		// 重置定位数据并回复API
		case 324:
			WeatherDataManager.currentCityName = "";
			WeatherDataManager.selectedDistrictId = -1;
			WeatherDataManager.currentAreaName = "";
			// The reply reuses the fields just cleared, so the API receives empty names and
			// district -1.
			activity.sspApi.replyGpsTodayWeather(WeatherDataManager.weatherLock, 1, "", WeatherDataManager.currentCityName, activity.buildLiveData(null), activity.buildTodayWeather(null), WeatherDataManager.selectedDistrictId, WeatherDataManager.currentAreaName);
			break;
		}
	}
}
