/*
 * Runnable that DetailHandler starts for one city, calling
 * WeatherRequest.fetchYesterdayAndTodayDetailed on its own thread.
 */
package com.cn.dormeza.ssp.weather.service;

import com.cn.dormeza.ssp.weather.callback.WeatherRequest;

final class DetailFetchTask implements Runnable {
	private final int cityId;
	final DetailHandler handler;

	DetailFetchTask(DetailHandler h, int cityId) {
		this.handler = h;
		this.cityId = cityId;
	}

	@Override
	public final void run() {
		try {
			// The int id is sent as its decimal string with WeatherService.context; any exception
			// is printed and dropped.
			WeatherRequest.fetchYesterdayAndTodayDetailed(this.cityId + "", WeatherService.context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
