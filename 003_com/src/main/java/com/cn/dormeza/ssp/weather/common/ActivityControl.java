/*
 * Keeps one shared list of activities so the app can close them all in one call: activities are
 * added and removed as they start and end, and exit finishes whatever is still listed.
 */
package com.cn.dormeza.ssp.weather.common;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

/**
 * 应用程序结束退出清理数据类
 */
public class ActivityControl extends Application {
    /**
     * Holds strong references until removeActivity runs; adding the same activity twice leaves two
     * entries, and one remove call takes out only the first.
     */
    private List<Activity> activityList = new LinkedList<Activity>();
    private static ActivityControl instance;

    private ActivityControl() {
    }

    /**
     * 单例模式
     *
     * @return 返回对象
     */
    public static ActivityControl getInstance() {
        // The first call creates the instance; later calls return the same object.
        if (null == instance) {
            instance = new ActivityControl();
        }
        return instance;
    }

    /**
     * 添加activity到容器中
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 从容器中移除activity(在其onDestroy中调用)
     *
     * @param activity
     */
    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 遍历所有Activity并finish
     */
    public void exit() {
        // With an empty list there is nothing to finish.
        if (activityList.size() == 0) {
            return;
        } else {
            // A copy, since each finished activity takes itself out of the list in its onDestroy.
            for (Activity activity : new LinkedList<Activity>(activityList)) {
                Log.v("act===========", "" + activity.getClass());
                activity.finish();
            }
        }

    }

    /**
     * Duplicate entries are counted too.
     */
    public int getSize() {
        return activityList.size();
    }


}
