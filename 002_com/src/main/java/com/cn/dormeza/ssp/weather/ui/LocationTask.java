/*
 * Holds the located city and its handler for a background thread. run has an empty body, so the
 * thread started for it ends at once.
 */
package com.cn.dormeza.ssp.weather.ui;

import com.cn.dormeza.ssp.weather.model.DayWeather;


/**
 * 定位成功后启动的任务，当前不执行任何操作
 */
final class LocationTask implements Runnable {
	private final DayWeather area;
	final LocationMessageHandler handler;

	// 构造方法
	LocationTask(LocationMessageHandler handler, DayWeather forecastDetail) {
		this.handler = handler;
		this.area = forecastDetail;
	}

	@Override
	public final void run() {

	}
}
