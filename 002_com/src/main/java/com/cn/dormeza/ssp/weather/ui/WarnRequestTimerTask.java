/*
 * On each timer run, requests warnings for the city code of the current group's first entry, logs
 * the page count and city code, then increments currentPage.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.util.Log;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;
import com.cn.dormeza.ssp.weather.callback.WeatherRequester;

import java.util.TimerTask;

final class WarnRequestTimerTask extends TimerTask {
    final MainActivity2 activity;

    WarnRequestTimerTask(final MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WeatherRequester.requestWarnings(WeatherDataManager.dailyCityGroups.get(WeatherDataManager.currentIndex).get(0).getDate(),
                this.activity);
        Log.v("warn", "requestWarnTimer:" + this.activity.currentPage);
        Log.v("warn", "citycode:" + WeatherDataManager.dailyCityGroups.get(WeatherDataManager.currentIndex).get(0).getDate());
        // The increment follows the log, so the first run logs the starting value.
        ++this.activity.currentPage;
    }
}
