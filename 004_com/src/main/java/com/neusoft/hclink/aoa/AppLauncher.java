/*
 * Brings this app's own task to the front, or starts another installed app by package name, both
 * through the context given at construction.
 */
package com.neusoft.hclink.aoa;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * application launcher
 *
 */
public class AppLauncher {
    public Context context = null;

    public AppLauncher(Context context)
    {
        this.context = context;
    }

    /**
     * Asks for all running tasks (the limit is Integer.MAX_VALUE) and moves the first task whose
     * top activity belongs to this app's package to the front, with the home screen placed behind
     * it. If no task matches, nothing moves.
     */
    public void bringToFront(){
        ActivityManager activityManager = (ActivityManager)this.context.getSystemService (Context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> tasks = activityManager.getRunningTasks(2147483647);
        for(int i=0;i<tasks.size();i++){
            RunningTaskInfo info = tasks.get(i);
            DebugLog.logEvent("startAppSelf",info.topActivity.getPackageName());
            if(info.topActivity.getPackageName().equals(context.getPackageName())){
                DebugLog.logEvent("startAppSelf1",info.topActivity.getPackageName());
                activityManager.moveTaskToFront(tasks.get(i).id, ActivityManager.MOVE_TASK_WITH_HOME);
                break;
            }
        }
    }
    /**
     * Does nothing when the context or the package name is null.
     */
    public void launchApp(String packageName){
        if (this.context != null && packageName != null) {
            PackageManager packageManager = this.context.getPackageManager();
            Intent intent = new Intent();
            intent = packageManager.getLaunchIntentForPackage(packageName);
            // no launch intent when the package is not installed
            if (intent != null) {
                this.context.startActivity(intent);
            }
        }
    }
}
