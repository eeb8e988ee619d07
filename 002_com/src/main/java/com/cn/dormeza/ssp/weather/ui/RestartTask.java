/*
 * Finishes the activity, then starts AddCityActivity from it for a result with request code 21.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.content.Intent;

/**
 * 结束当前页面并启动添加城市页面的任务
 */
final class RestartTask implements Runnable {

	final MainActivity2 activity;

	RestartTask(MainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {

		activity.finish();
		Intent restartIntent = new Intent().setClass(activity, AddCityActivity.class);
		activity.startActivityForResult(restartIntent, 21);
	}
}
