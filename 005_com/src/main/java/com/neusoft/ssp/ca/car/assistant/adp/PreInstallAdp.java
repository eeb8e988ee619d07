/*
 * Lists pre-installed apps and can launch one by package name. The constructor passes the list and
 * a PreInstallAdpListener to setConditions and puts 0 into Config.APPS_SYNCH for each index below
 * getCount(). The row listener keeps writing its current holder and progress text view into this
 * object's fields. Because activity, dialog, tv_progress and assApi are static, the values from
 * the newest instance serve the static dialog methods and every instance.
 */
package com.neusoft.ssp.ca.car.assistant.adp;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.ssp.ca.car.assistant.entity.Config;
import com.neusoft.ssp.ca.car.assistant.event.listener.AdapterListener;
import com.neusoft.sspmain.AssistantApi;

import java.util.List;

public class PreInstallAdp extends BaseAdp {

    PreInstallAdpHolder holder;
    ImageView preAppIcon;
    static Activity activity;
    int selectPos;
    private AdapterListener listener = new PreInstallAdpListener(this);
    List preAppList;
    static TextView tv_progress;
    public static ProgressDialog dialog;
    static AssistantApi assApi;

    public PreInstallAdp(Activity activity, List appList) {
        this.preAppList = appList;
        this.activity = activity;
        assApi = AssistantApi.getInstance(activity, "GEELY_ASSISTANT");
        setConditions(appList, listener);
        for (int i = 0; i < getCount(); i++) {
            Config.APPS_SYNCH.put(i, 0);// 初始化所有app本地同步标志
        }
    }

    /**
     * Needs the activity stored by a constructed adapter; the indeterminate dialog can be
     * dismissed with back or by a touch outside it.
     */
    public static void showDialog() {
        dialog = ProgressDialog.show(activity, "", "同步中 . . .", true);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Dismisses the dialog last opened by showDialog.
     */
    public static void closeDialog(String appName) {
        dialog.dismiss();
    }

    /**
     * Launches the package through its launch intent. An unknown package gives a null intent, and
     * that exception, like any other in this block, ends in a long toast.
     */
    final void openApp(String exeFileName) {
        try {
            PackageManager packageManager = activity.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(exeFileName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "未安装该应用", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Brings a running task to the front if its top activity belongs to the package, using the
     * first match found. Otherwise it starts the package's launch intent when one exists.
     */
    private void moveTaskToFrontByPackageName(String packageName) {
        boolean isStarted = false;
        ActivityManager actManaer = (ActivityManager) activity.getSystemService(activity.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> runningTaskInfos = actManaer.getRunningTasks(Integer.MAX_VALUE);
        Log.v("xy", "moveTaskToFrontByPackageName start");
        for (int i = 0; i < runningTaskInfos.size(); i++) {
            if (runningTaskInfos.get(i).topActivity.getPackageName().equals(packageName)) {
                actManaer.moveTaskToFront(runningTaskInfos.get(i).id, 0);
                isStarted = true;
                break;
            }
        }
        if (!isStarted) {
            Log.v("xy", "go to new app");

            PackageManager pm = activity.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Replaces the list read by the row listener and counted by the adapter, and refreshes the rows.
     */
    public void setShowList(List appList) {
        preAppList = appList;
        setConditions(appList, listener);
        notifyDataSetChanged();
    }
}
