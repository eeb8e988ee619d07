/*
 * Background job that requests seven-day AQI for the group at currentIndex. It passes that group's
 * first-entry getDate value as both of the first two arguments and the listener's activity as the
 * third.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.util.Log;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;
import com.cn.dormeza.ssp.weather.callback.WeatherRequester;

final class AreaUploadTask implements Runnable {
    final AreaClickListener listener;

    AreaUploadTask(final AreaClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            WeatherRequester.requestAqiSevenDays(WeatherDataManager.dailyCityGroups
                    .get(WeatherDataManager.currentIndex).get(0).getDate(),
                    WeatherDataManager.dailyCityGroups
                            .get(WeatherDataManager.currentIndex).get(0)
                            .getDate(), this.listener.activity);
        } catch (Exception e) {
            // Any exception, such as an index error on an empty list, is printed and logged here,
            // so the thread ends without crashing the app.
            e.printStackTrace();
            Log.v("chuxl", "异常：" + e);
        }
    }
}
