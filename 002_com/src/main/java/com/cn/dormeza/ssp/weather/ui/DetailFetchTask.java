/*
 * Runnable that WeatherHandler starts on a new thread when no stored record answers a weather
 * detail message.
 */
package com.cn.dormeza.ssp.weather.ui;

/**
 * 天气详情数据请求任务
 */
final class DetailFetchTask implements Runnable {
	final WeatherHandler handler;

	DetailFetchTask(WeatherHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
	}
}
