/*
 * Runnable that WeatherHandler starts on a new thread for each air-quality message, holding that
 * handler.
 */
package com.cn.dormeza.ssp.weather.ui;

/**
 * 空气质量请求任务
 */
final class AirFetchTask implements Runnable {
	final WeatherHandler handler;

	AirFetchTask(WeatherHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
	}
}
