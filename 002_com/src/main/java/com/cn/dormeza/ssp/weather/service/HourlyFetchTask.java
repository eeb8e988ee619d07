/*
 * Runnable that HourlyHandler starts after message 273 to fetch hourly data for one city. It reads
 * the shared forecastOffset only when it runs, so the offset must be set before the thread starts.
 */
package com.cn.dormeza.ssp.weather.service;

import com.cn.dormeza.ssp.weather.callback.WeatherRequest;
import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

final class HourlyFetchTask implements Runnable {
	private final int cityId;
	final HourlyHandler handler;

	HourlyFetchTask(HourlyHandler h, int cityId) {
		this.handler = h;
		this.cityId = cityId;
	}

	@Override
	public final void run() {
		try {
			// Offset 0 calls fetchYesterdayAndTodayBrief. Any other offset, 1 included, calls
			// fetchPointForecast.
			if (WeatherDataManager.forecastOffset == 0) {
				WeatherRequest.fetchYesterdayAndTodayBrief(this.cityId + "", WeatherService.instance);
			} else {
				WeatherRequest.fetchPointForecast(this.cityId + "", WeatherService.instance);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
