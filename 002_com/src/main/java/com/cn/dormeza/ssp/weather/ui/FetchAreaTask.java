/*
 * Runs off the main thread after a pull-to-refresh. It takes the first entry of the city group at
 * the callback's areaIndex and uses its getDate value to look the city up in dataStore. It then
 * reloads weather data and requests weather for that one-element list.
 */
package com.cn.dormeza.ssp.weather.ui;

import com.cn.dormeza.ssp.weather.model.DayWeather;
import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据城市代码获取城市详情并重新请求天气数据的异步任务
 */
final class FetchAreaTask implements Runnable {

	final RefreshCallback callback;

	FetchAreaTask(RefreshCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		List<DayWeather> forecastDetails = new ArrayList<DayWeather>();
		forecastDetails
				.add(
						MainActivity2.dataStore.findCityById(WeatherDataManager.dailyCityGroups
								.get(callback.areaIndex).get(0).getDate()));
		callback.activity.loadWeatherData();

		WeatherDataManager.requestCityWeather(0, forecastDetails,
				callback.activity, 1);
	}
}
