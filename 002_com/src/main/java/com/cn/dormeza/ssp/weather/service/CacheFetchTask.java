/*
 * Runnable that WeatherCacheHandler starts for one city after message 273 with offset 0, calling
 * WeatherRequest.fetchYesterdayAndToday on its own thread.
 */
package com.cn.dormeza.ssp.weather.service;

import com.cn.dormeza.ssp.weather.callback.WeatherRequest;

final class CacheFetchTask implements Runnable {
	private final int cityId;
	final WeatherCacheHandler handler;

	CacheFetchTask(WeatherCacheHandler h, int cityId) {
		this.handler = h;
		this.cityId = cityId;
	}

	@Override
	public final void run() {
		try {
			// The int id is sent as its decimal string with WeatherService.instance; any exception
			// is printed and dropped.
			WeatherRequest.fetchYesterdayAndToday(this.cityId + "", WeatherService.instance);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
