/*
 * Sets the main layout first, because the init calls that follow work on its views. It then loads
 * the location city and weather data, and starts the warning timer last.
 */
package com.cn.dormeza.ssp.weather.ui;

import com.cn.dormeza.ssp.weather.R;

/**
 * 设置主布局并初始化界面的任务
 */
final class LayoutInitTask implements Runnable {

	final MainActivity2 activity;

	LayoutInitTask(MainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// 设置主界面布局
		activity.setContentView(R.layout.main);

		// 初始化界面上的控件
		activity.initViews();
		activity.initWeatherViews();
		activity.refreshLocationCity();
		activity.loadWeatherData();
	
	    activity.startWarnTimer();

	}
}
