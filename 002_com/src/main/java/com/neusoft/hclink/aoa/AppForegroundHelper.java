/*
 * Brings this app's task to the foreground. It walks the running tasks, compares each top
 * activity's package with the context's package, and moves the first match to the front. The
 * context must be set before bringAppToFront runs.
 */
package com.neusoft.hclink.aoa;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 让应用程序到前台运行
 *
 */
public final class AppForegroundHelper {
    public Context context = null;

    public AppForegroundHelper(Context context) {
        this.context = context;
    }

    /**
     * 让应用程序到前台运行
     */
    public final void bringAppToFront() {
        ActivityManager am = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(Integer.MAX_VALUE);

        for (int i = 0; i < list.size(); i++) {
            ActivityManager.RunningTaskInfo info = list.get(i);
            Logger.logEvent("startAppSelf", info.topActivity.getPackageName());
            if (info.topActivity.getPackageName().equals(context.getPackageName())) {
                Logger.logEvent("startAppSelf1", info.topActivity.getPackageName());

                // The loop breaks after the first match, so at most one task is moved. If no task
                // matches, nothing changes.
                am.moveTaskToFront(list.get(i).id, 1);
                break;
            }
        }
    }
}
