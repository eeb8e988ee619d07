/*
 * Timer task that requests weather warnings for the city at WeatherManager.viewIndex, keyed by its
 * first entry's getDate() value, with CityHelper as the owner. It then counts the run in
 * owner.warnRequestCount.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.util.Log;

import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.cn.dormeza.ssp.weather.request.ScreenWeatherApi;

import java.util.TimerTask;

/**
 * 预警定时任务
 */
class WarnRequestTimerTask extends TimerTask
{
	final CityHelper owner;
    WarnRequestTimerTask(CityHelper helper) { owner = helper; }
	public void run() {
		// 请求天气预警
		ScreenWeatherApi.fetchWarning(
				WeatherManager.cityWeatherLists.get(WeatherManager.viewIndex)
						.get(0).getDate(), owner);

		// The logged count is the value before this run's increment below.
		Log.v("warn", "requestWarnTimer:" + owner.warnRequestCount);
		Log.v(
				"warn",
				"citycode:"
						+ WeatherManager.cityWeatherLists
								.get(WeatherManager.viewIndex).get(0).getDate());

		owner.warnRequestCount++;
	}
}
