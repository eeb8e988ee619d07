/*
 * Keeps one shared list of activities that callers register and unregister, and finishes all of
 * them in a single call when the app exits.
 */
package com.cn.dormeza.ssp.weather.data;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

/**
 * 作为封装应用的Application
 * 退出时关闭所有已记录的Activity
 */
public final class WeatherApp extends Application {
    private List<Activity> activities = new LinkedList<Activity>();
    private static WeatherApp instance;

    private WeatherApp() {

    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static WeatherApp getInstance() {
        if (instance == null) {
            //如果为空，则创建实例
            instance = new WeatherApp();
        }
        return instance;
    }

    public void addActivity(Activity act) {
        activities.add(act);
    }

    public void removeActivity(Activity act) {
        // Removes the first matching entry. Removing an activity that was never added changes
        // nothing.
        activities.remove(act);
    }

    //关闭每一个list内的activity
    public void finishAll() {
        // A copy, since each finished activity takes itself out of the list in its onDestroy.
        if (activities.size() != 0) {
            for (Activity act : new LinkedList<Activity>(activities)) {
                Log.v("act===========", "" + act.getClass());
                act.finish();
            }
        }
    }

}
