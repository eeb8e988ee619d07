/*
 * Runnable that WeatherHandler starts on a new thread for each AQI ranking message, holding that
 * handler.
 */
package com.cn.dormeza.ssp.weather.ui;

/**
 * AQI排名数据请求任务
 */
final class AqiRankFetchTask implements Runnable {
	final WeatherHandler handler;

	AqiRankFetchTask(WeatherHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
	}
}
