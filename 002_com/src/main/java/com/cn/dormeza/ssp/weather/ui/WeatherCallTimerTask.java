/*
 * On each timer run, sends replyWeatherCall a new Hashtable that holds only "flowID" mapped to 0.
 */
package com.cn.dormeza.ssp.weather.ui;

import java.util.Hashtable;
import java.util.TimerTask;

final class WeatherCallTimerTask extends TimerTask {
    final MainActivity2 activity;

    WeatherCallTimerTask(final MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A new table is built per run, so no two calls share one map.
        Hashtable<String,Object> hashtable = new Hashtable<String,Object>();
        hashtable.put("flowID", 0);
        this.activity.sspApi.replyWeatherCall(hashtable);
    }
}
