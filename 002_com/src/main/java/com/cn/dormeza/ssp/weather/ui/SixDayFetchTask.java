/*
 * Runnable that WeatherHandler starts on a new thread when no five-day rows are stored for the
 * city.
 */
package com.cn.dormeza.ssp.weather.ui;

/**
 * 五日天气请求任务
 */
final class SixDayFetchTask implements Runnable {
	final WeatherHandler handler;

	SixDayFetchTask(WeatherHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
	}
}
