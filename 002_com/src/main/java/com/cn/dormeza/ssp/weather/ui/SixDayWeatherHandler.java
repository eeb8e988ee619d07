/*
 * Answers six-day forecast requests through replySixDayWeather under weatherLock. Code 273 caches
 * the today list and forecastOffset from arg2 without replying. Code 279 caches the tomorrow list
 * and replies in one of two ways. If fillWeatherList returns true, it sends status 0 with
 * buildSixDayWeather of the filled list. Otherwise it sends status 1 with emptySixDayList.
 */
package com.cn.dormeza.ssp.weather.ui;

import com.cn.dormeza.ssp.weather.model.DayWeather;
import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

import java.util.ArrayList;

final class SixDayWeatherHandler extends Handler {
    final MainActivity2 activity;

    SixDayWeatherHandler(final MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
        default: {
            return;
        }
        case 274: {
            // 274 skips the reply when weatherLock is null, while 280 replies without that check.
            if (WeatherDataManager.weatherLock != null) {
                this.activity.sspApi.replySixDayWeather(WeatherDataManager.weatherLock, 1, 
                    this.activity.emptySixDayList());
            }
            return;
        }
        case 280: {
        	this.activity.sspApi.replySixDayWeather(WeatherDataManager.weatherLock, 1, 
                this.activity.emptySixDayList());
        	return;
        }
        case 273: {
            WeatherDataManager.forecastOffset = message.arg2;
            WeatherDataManager.todayDetailCache = (ArrayList)message.obj;
            new Thread(new SixDayNoopTask(this)).start();
            return;
        }
        case 279: {
            WeatherDataManager.tomorrowDetailCache = (ArrayList)message.obj;
            final ArrayList<DayWeather> list = new ArrayList<DayWeather>();
            // The static call fills the new list, and its boolean alone picks the status.
            if (MainActivity2.fillWeatherList(list)) {
                this.activity.sspApi.replySixDayWeather(WeatherDataManager.weatherLock, 0, 
                    this.activity.buildSixDayWeather(list));
                return;
            }
            this.activity.sspApi.replySixDayWeather(WeatherDataManager.weatherLock, 1, 
                this.activity.emptySixDayList());
            return;
        }
        }
    }
}
