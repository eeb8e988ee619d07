/*
 * Runnable that SixDayHandler starts after message 273 to call
 * WeatherRequest.fetchYesterdayAndTodayDetail for one city on its own thread.
 */
package com.cn.dormeza.ssp.weather.service;

import com.cn.dormeza.ssp.weather.callback.WeatherRequest;

final class SixDayFetchTask implements Runnable {
	private final int cityId;
	final SixDayHandler handler;

	SixDayFetchTask(SixDayHandler h, int cityId) {
		this.handler = h;
		this.cityId = cityId;
	}

	@Override
	public final void run() {
		try {
			// Exceptions are printed and dropped.
			WeatherRequest.fetchYesterdayAndTodayDetail(this.cityId + "", WeatherService.instance);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
