/*
 * Runnable that WeatherHandler starts on a new thread when the 24-hour data is missing from the
 * database.
 */
package com.cn.dormeza.ssp.weather.ui;

/**
 * 24小时天气请求任务
 */
final class Hours24FetchTask implements Runnable {
	final WeatherHandler handler;

	Hours24FetchTask(WeatherHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
	}
}
