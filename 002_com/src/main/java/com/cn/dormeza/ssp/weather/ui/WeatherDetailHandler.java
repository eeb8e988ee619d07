/*
 * Answers weather-detail requests through the activity, with sortOrder choosing which cached list
 * is sent. Failures 274 and 280 reply status 1 with buildWeatherDetail(null, null). Code 273
 * caches the today list and forecastOffset, and 279 caches the tomorrow list. For sortOrder 1 with
 * offset 1, the reply is sent on 273 with the today list. With offset 0 it waits for 279, which
 * sends both lists together.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

import java.util.ArrayList;

final class WeatherDetailHandler extends Handler {
    final MainActivity2 activity;

    WeatherDetailHandler(final MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
        default: {
            return;
        }
        case 274: {
            this.activity.sspApi.replyWeatherDetailInfo(WeatherDataManager.weatherLock, 1, 
                this.activity.buildWeatherDetail(null, null));
            return;
        }
        case 280: {
            this.activity.sspApi.replyWeatherDetailInfo(WeatherDataManager.weatherLock, 1, 
                this.activity.buildWeatherDetail(null, null));
            return;
        }
        case 273: {
            WeatherDataManager.todayDetailCache = (ArrayList)message.obj;
            WeatherDataManager.forecastOffset = message.arg2;
            // sortOrder 2, 3 and 4 reply at once with the today list; 0 and any unlisted value
            // send nothing on 273.
            switch (WeatherDataManager.sortOrder) {
                case 4: {
                    this.activity.replyWeatherDetail(WeatherDataManager.todayDetailCache, 4);
                    break;
                }
                case 3: {
                    this.activity.replyWeatherDetail(WeatherDataManager.todayDetailCache, 3);
                    break;
                }
                case 2: {
                    this.activity.replyWeatherDetail(WeatherDataManager.todayDetailCache, 2);
                    break;
                }
                case 1: {
                	if(WeatherDataManager.forecastOffset == 0 ) {
                		new Thread(new WeatherDetailNoopTask(this)).start();
                	} else if (WeatherDataManager.forecastOffset == 1 ) {
                		this.activity.replyWeatherDetail(WeatherDataManager.todayDetailCache, 1);
                	}
                	break;
                }
            }
            return;
        }
        case 279: {
            WeatherDataManager.tomorrowDetailCache = (ArrayList)message.obj;
            // Here sortOrder 0 sends the tomorrow list alone, and 1 pairs it with the today list
            // cached by an earlier 273. With offset 1, sortOrder 1 therefore replies on both
            // messages.
            if (WeatherDataManager.sortOrder == 0) {
                this.activity.replyWeatherDetail(WeatherDataManager.tomorrowDetailCache, 0);
            }
            else if (WeatherDataManager.sortOrder == 1) {
                this.activity.replyWeatherDetailPair(WeatherDataManager.todayDetailCache, 
                    WeatherDataManager.tomorrowDetailCache);
            }
            return;
        }
        }
    }
}
