/*
 * Runnable that WeatherHandler starts on a new thread when stored life indexes are missing or not
 * from today.
 */
package com.cn.dormeza.ssp.weather.ui;

/**
 * 生活指数请求任务
 */
final class IndexFetchTask implements Runnable {
	final WeatherHandler handler;

	IndexFetchTask(WeatherHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
	}
}
