/*
 * Empties the shared city-area list, then walks the shared daily city groups and asks
 * WeatherRequester for air quality once per non-null group. Each request passes the first entry's
 * getDate() value and the activity. Any exception is printed and ends the loop early, so the
 * remaining groups get no request.
 */
package com.cn.dormeza.ssp.weather.ui;

import com.cn.dormeza.ssp.weather.callback.WeatherRequester;
import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

/**
 * 异步任务，清空城市区域列表并为每个城市请求空气质量数据
 */
final class CityCacheUpdater implements Runnable {

	final MainActivity2 activity;

	CityCacheUpdater(MainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		
		try {
			if (WeatherDataManager.cityAreaList.size() > 0) {
				WeatherDataManager.cityAreaList.clear();
			}
			for (int i = 0; i < WeatherDataManager.dailyCityGroups.size(); i++) {
				if (WeatherDataManager.dailyCityGroups != null && WeatherDataManager.dailyCityGroups.get(i) != null) {
					WeatherRequester.requestAqi(WeatherDataManager.dailyCityGroups.get(i).get(0).getDate(), activity);
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
