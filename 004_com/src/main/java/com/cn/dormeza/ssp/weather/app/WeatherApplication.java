package com.cn.dormeza.ssp.weather.app;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

/**
 * Application类
 */
public class WeatherApplication extends Application {
    private static WeatherApplication instance;
    private List<Activity> activities = new LinkedList<>();

    @SuppressWarnings("unused")
    private WeatherApplication() {
    }

    /**
     * The lazily created instance comes from the private constructor, not from the framework, and
     * the check is not synchronized.
     */
    public static WeatherApplication getInstance() {
        if (instance == null) {
            instance = new WeatherApplication();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 结束所有Activity
     */
    public void finishAll() {
        // Activities are finished but never removed from the list, so a second call finishes them
        // again.
        if (activities.size() != 0) {
            for (Activity activity : activities) {

                Log.v("act===========",
                        "" + activity.getClass() + "");

                activity.finish();
            }
        }

    }
}
