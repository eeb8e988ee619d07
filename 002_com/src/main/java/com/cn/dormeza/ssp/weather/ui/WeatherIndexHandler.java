/*
 * Index results become replyWeatherIndexInfo calls under weatherLock. buildIndexInfo builds the
 * payload in both cases, taking null on failure, and codes other than 277 and 278 send nothing.
 */
package com.cn.dormeza.ssp.weather.ui;

import com.neusoft.weather.bean.IndexInfo;
import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

/**
 * Replies with life-index info, where 277 carries IndexInfo and 278 is a failure that sends
 * status 1.
 */
final class WeatherIndexHandler extends Handler {
    final MainActivity2 activity;

    WeatherIndexHandler(final MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
        default: {
            break;
        }
        case 278: {
            this.activity.sspApi.replyWeatherIndexInfo(WeatherDataManager.weatherLock, 1, 
                this.activity.buildIndexInfo(null));
            break;
        }
        case 277: {
            // The payload must be an IndexInfo, or the cast throws ClassCastException before any
            // reply is sent.
            final IndexInfo lifeIndexes = (IndexInfo)message.obj;
            this.activity.sspApi.replyWeatherIndexInfo(WeatherDataManager.weatherLock, 0, 
                this.activity.buildIndexInfo(lifeIndexes));
            break;
        }
        }
    }
}
