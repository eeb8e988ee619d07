/*
 * Runnable that HourlyHandler starts after message 279 to call WeatherRequest.fetchPointForecast
 * for one city, sending the id as a decimal string.
 */
package com.cn.dormeza.ssp.weather.service;

import com.cn.dormeza.ssp.weather.callback.WeatherRequest;

final class HourlyRefreshTask implements Runnable {
	private final int cityId;
	final HourlyHandler handler;

	HourlyRefreshTask(HourlyHandler h, int cityId) {
		this.handler = h;
		this.cityId = cityId;
	}

	@Override
	public final void run() {
		try {
			WeatherRequest.fetchPointForecast(this.cityId + "", WeatherService.instance);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
