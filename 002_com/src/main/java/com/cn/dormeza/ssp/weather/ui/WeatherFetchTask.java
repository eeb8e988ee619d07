/*
 * Runnable that WeatherHandler starts on a new thread for each today-weather message, holding that
 * handler and the numeric city code.
 */
package com.cn.dormeza.ssp.weather.ui;

/**
 * 天气请求任务
 */
final class WeatherFetchTask implements Runnable {

	private final int cityCode;

	WeatherFetchTask(WeatherHandler handler, int cityCode) {
		this.handler = handler;
		this.cityCode = cityCode;
	}

	final WeatherHandler handler;

	@Override
	public final void run() {
	}
}
