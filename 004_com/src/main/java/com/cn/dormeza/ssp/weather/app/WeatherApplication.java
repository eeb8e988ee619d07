/*
 * Keeps a list of open activities so that finishAll can close them all at once. The shared
 * instance is created on the first getInstance call and reused afterwards. Activities are expected
 * to add themselves on creation and remove themselves on destruction, which keeps the list in step
 * with the screens that are open.
 */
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
    /**
     * Kept in registration order; removeActivity takes out the first entry equal to the given
     * activity.
     */
    private List<Activity> activities = new LinkedList<>();

    @SuppressWarnings("unused")
    private WeatherApplication() {
    }

    public static WeatherApplication getInstance() {
        if (instance == null) {
            instance = new WeatherApplication();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 结束所有Activity
     */
    public void finishAll() {
        // A copy, since each finished activity takes itself out of the list in its onDestroy.
        if (activities.size() != 0) {
            for (Activity activity : new LinkedList<>(activities)) {

                // Logs the class of each activity before finishing it.
                Log.v("act===========",
                        "" + activity.getClass() + "");

                activity.finish();
            }
        }

    }
}
