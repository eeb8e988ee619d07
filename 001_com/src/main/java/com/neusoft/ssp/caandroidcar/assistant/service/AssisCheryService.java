/*
 * Runs as a background service that connects the phone assistant to a car head unit. On creation
 * it registers receivers for system-dialog-close, screen-off and Wi-Fi/connectivity broadcasts,
 * gives the singleton CAN API its context, service names and a CarRequestListener, and then starts
 * it. AppStateReceiver handles package added, removed and replaced broadcasts: it reports each
 * change to the car, then calls the static onPackageAdded or onPackageRemoved helpers. Those
 * helpers update stored records through AssistantDao and the shared static lists in AppConfig,
 * then refresh the UI. The static appContext is set in onCreate and used by the static helpers and
 * getTopPackageName, so they rely on the service having been created first. checkTopActivity
 * decides whether a requested app is in front and answers the car's pending request held in
 * carToPhoneObject, or it schedules another check.
 */
package com.neusoft.ssp.caandroidcar.assistant.service;

import android.app.ActivityManager;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.neusoft.ssp.api.SSP_ASSISTANT_CAN_API;
import com.neusoft.ssp.chery.assistant.core.AssistantCoreApi;
import com.neusoft.ssp.caandroidca.assistant.fragment.RecommendFragment;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.appdata.DownloadApp;
import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.caandroidcar.assistant.util.AppUpdateUtils;
import com.neusoft.ssp.caandroidcar.assistant.util.DataRefresher;
import com.neusoft.ssp.caandroidcar.assistant.util.StoragePaths;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.player.detect.PlayerAppChecker;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import com.neusoft.ssp.api.AppInfoItem;
import com.neusoft.ssp.caandroidca.assistant.AddMirrorAppActivity;
import com.neusoft.ssp.caandroidca.assistant.MainActivity;

public class AssisCheryService extends Service {

    String targetPackage;
    String targetAppName;
    Hashtable<String, Object> appParams;
    boolean mirrorOpened= false;
    /**
     * Obtained through getInstance, as AppStateReceiver also does. onCreate sets its context,
     * names and listener before calling startWork.
     */
    SSP_ASSISTANT_CAN_API canApi = SSP_ASSISTANT_CAN_API.getInstance();
    /**
     * Static so the static package helpers and getTopPackageName can reach a Context. It stays
     * null until onCreate runs, and getTopPackageName returns an empty string in that case.
     */
    static Context appContext;
    /**
     * Built in a field initializer with this service before onCreate has run. onCreate later
     * connects it to canApi through setAPI.
     */
    AssistantCoreApi canHelper = AssistantCoreApi.getInstance(this);
    /**
     * Within this class it is only read by the log in returnToHome.
     */
    String currentPackage = "";
    /**
     * A non-null value means a reply to the car is still owed. checkTopActivity replies and then
     * sets it back to null, so each request is answered once.
     */
    Object carToPhoneObject = null;
    /**
     * Both timer fields are assigned by startTopActivityTimer, and each call replaces them with a
     * new Timer and task.
     */
    Timer timer = null;
    TimerTask timerTask = null;
    /**
     * Set true by checkTopActivity once the car has been told the requested app is open.
     */
    boolean mirrorAppOpened = false;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients that bind to this service get no interface. The service is only
        // meant to be started.
        Log.v("xy", "AssisService ...onBind");
        return null;
    }

    /**
     * Maps display names to package names and is filled by initAppNameMap. Several display names
     * can map to the same package.
     */
    HashMap<String, String> appNames = new HashMap<String, String>();
    HashMap<String, String> appPackages = new HashMap<String, String>();
    private HttpUtils httpUtils = new HttpUtils();
    String apkName = "CaCarAssistant.apk";
    private int checkCount = 0;
    private boolean checking = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because the static helpers and getTopPackageName read appContext.
        appContext = this;
        Log.e("order", "AssisCheryService: 1");
        initAppNameMap();
        Log.e("order", "AssisCheryService: 2");
        // This receiver and the screen-off receiver are paired with the unregisterReceiver calls
        // in onDestroy.
        registerReceiver(closeDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        Log.e("order", "AssisCheryService: 3");
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        Log.e("order", "AssisCheryService: 4");
        registerWifiReceiver();
        // The API needs its context and both service names before startWork. canHelper is then
        // given the same configured instance.
        canApi.setContext(this);
        canApi.setServiceName("com.neusoft.ssp.caandroidcar.assistant");
        canApi.setAllServiceName("com.neusoft.ssp.caandroidcar.service");
        canHelper.setAPI(canApi);
        Log.e("order", "AssisCheryService: 5");

        // Car requests go to CarRequestListener, which is given this service.
        canApi.setListener(new CarRequestListener(this));

        Log.e("order", "AssisCheryService: 6");
        // Started last, after the context, names and listener are in place, so incoming car
        // requests find a listener.
        canApi.startWork();
        Log.e("order", "AssisCheryService: 7");


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v("luning", "Service onDestory");
        // Releases the dialog-close and screen-off receivers registered in onCreate.
        unregisterReceiver(this.closeDialogReceiver);
        unregisterReceiver(screenOffReceiver);
    }

    /**
     * ConnectivityReceiver is given this service. registerWifiReceiver registers it for the Wi-Fi
     * and connectivity actions.
     */
    private BroadcastReceiver wifiReceiver = new ConnectivityReceiver(this);
    private BroadcastReceiver packageReceiver = new AppStateReceiver();

    /**
     * One filter covers network-state changes, Wi-Fi on/off state and general connectivity
     * changes, so wifiReceiver sees all three.
     */
    private void registerWifiReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(wifiReceiver, intentFilter);
    }

    static void onPackageRemoved(String packageName) {
        Log.v("cn","卸载了"+ packageName);
        // packageName is the intent data string, for example package:com.example.app. Cutting the
        // package: prefix leaves com.example.app. A string shorter than the prefix makes substring
        // throw, and AppStateReceiver's surrounding catch absorbs that.
        String removedPackage = packageName.substring("package:".length(), packageName.length());
        // The assistant's own package is ignored, so its removal changes no state.
        if (!removedPackage.equals("com.neusoft.ssp.caandroidcar.assistant")) {
            Log.e("Null", "修改卸载app状态: " + removedPackage);
            // Looks up the stored entry whose install package matches. If it is null, every block
            // that needs appInfo is skipped, but the status change and refresh at the end still
            // run.
            AppInfoBean appInfo = AssistantDao.getInstance(appContext).
                                    getAppByInstallPackage(removedPackage);
            if (null != appInfo) {
                // Deleting by a bean that carries only the app id clears the download record for
                // that id. The installed entry is then deleted as well.
                DownloadApp installedApp = new DownloadApp();
                installedApp.setAppId(appInfo.getAppId());
                AssistantDao.getInstance(appContext).deleteDownloadRecord(installedApp);
                AssistantDao.getInstance(appContext).deleteInstalled(appInfo);
            }

            // If the app is in the in-memory download map, it is dropped there and any HTTP
            // transfer registered for the same id is cancelled.
            if (null != appInfo && null != AppConfig.downloadAppMap) {
                if (AppConfig.downloadAppMap.get(appInfo.getAppId()) != null) {
                    AppConfig.downloadAppMap.remove(appInfo.getAppId());
                    if (AppConfig.httpHandlerMap.get(appInfo.getAppId()) != null) {
                        AppConfig.httpHandlerMap.get(appInfo.getAppId()).cancel();
                    }
                }
            }

            // Entries are matched by app id. If the id is already in installedApps, only its
            // stored download record is removed. Otherwise the app is appended to installedApps
            // unless finishedApps already holds the same id.
            if (null != AppConfig.installedApps && null != appInfo) {
                boolean isSame = false;
                for (int i = 0; i < AppConfig.installedApps.size(); i++) {
                    if (AppConfig.installedApps.get(i).getAppId().equals(appInfo.getAppId())) {
                        isSame = true;
                        break;
                    }
                }
                if (isSame) {
                    DownloadApp appStatus = AssistantDao.getInstance(appContext).
                            getDownloadRecord(appInfo.getAppId());
                    if (null != appStatus) {
                        AssistantDao.getInstance(appContext).deleteDownloadRecord(appStatus);
                    }
                } else {
                    boolean isFinishSame = false;
                    for (int j = 0; j < AppConfig.finishedApps.size(); j++) {
                        if (AppConfig.finishedApps.get(j).getAppId().equals(appInfo.getAppId())) {
                            isFinishSame = true;
                            break;
                        }
                    }
                    if (!isFinishSame) {
                        AppConfig.installedApps.add(appInfo);
                    }
                }
            }

            // Removes the first downloadingApps entry with this app id. index is only used once a
            // match has set isDownloadingSame.
            if (null != AppConfig.downloadingApps && null != appInfo) {
                boolean isDownloadingSame = false;
                int index = 0;
                for (int i = 0; i < AppConfig.downloadingApps.size(); i++) {
                    if (AppConfig.downloadingApps.get(i).getAppId().equals(appInfo.getAppId())) {
                        isDownloadingSame = true;
                        index = i;
                        break;
                    }
                }
                if (isDownloadingSame) {
                    AppConfig.downloadingApps.remove(index);
                }
            }

            // Same first-match removal by app id, applied to pendingApps.
            if (null != AppConfig.pendingApps && null != appInfo) {
                boolean isPendingSame = false;
                int index = 0;
                for (int j = 0; j < AppConfig.pendingApps.size(); j++) {
                    if (AppConfig.pendingApps.get(j).getAppId().equals(appInfo.getAppId())) {
                        isPendingSame = true;
                        index = j;
                        break;
                    }
                }
                if (isPendingSame) {
                    AppConfig.pendingApps.remove(index);
                }
            }

            // Runs whether or not appInfo was found. Status 3 is the same value onPackageAdded
            // stores for an installed app.
            if (AppConfig.currentDownload != null)
            {
                AppConfig.currentDownload.setStatus(3);
            }

            // Listeners are refreshed only after all lists are updated. initialized is set, and
            // the recommend view, if it exists, re-checks its empty state.
            DataRefresher.refresh();
			AppConfig.initialized = true;
			if (null != RecommendFragment.getInstance()) {
                RecommendFragment.getInstance().updateEmptyView();
            }
        }
    }

    final void onMirrorAppOpened()
    {

    }

    final void onMirrorAppClosed() {

    }

    static void onPackageAdded(String packageName) {
        // Strips the package: prefix the same way onPackageRemoved does, and skips the assistant's
        // own package.
        String addedPackage = packageName.substring("package:".length(), packageName.length());
        if (!addedPackage.equals("com.neusoft.ssp.caandroidcar.assistant")) {
            Log.e("Null", "修改安装app状态: " + addedPackage);
            AppInfoBean appInfo = AssistantDao.getInstance(appContext).
                                getAppByInstallPackage(addedPackage);
            // Stores a download record with status 3 for the app id and saves the installed
            // version, so the app is marked installed in storage.
            if (null != appInfo) {
                DownloadApp installedApp = new DownloadApp();
                installedApp.setAppId(appInfo.getAppId());
                installedApp.setStatus(3);
                AssistantDao.getInstance(appContext).saveDownloadRecord(installedApp);
                // 已安装应用的已版本信息
                AssistantDao.getInstance(appContext).saveInstalledVersion(appInfo);
            }
            // 刷新主页列表status
           if (null != appInfo && null != AppConfig.downloadAppMap) {
               // Updates the existing map entry to status 3, or inserts a new DownloadApp with
               // that status when the id is missing.
               if (AppConfig.downloadAppMap.get(appInfo.getAppId()) != null) {
                   AppConfig.downloadAppMap.get(appInfo.getAppId()).setStatus(3);
               } else {
                   DownloadApp downloadApp = new DownloadApp();
                   downloadApp.setAppId(appInfo.getAppId());
                   downloadApp.setStatus(3);
                   AppConfig.downloadAppMap.put(appInfo.getAppId(), downloadApp);
                }
           }
            // 刷新下载队列
            if (null != AppConfig.downloadingApps && null != appInfo) {
                // Appends the app to downloadingApps only when no entry has the same id, and never
                // for the package equal to PlayerAppChecker.myRadioNeuPackage.
                boolean isDownloadingSame = false;
                for (int i = 0; i < AppConfig.downloadingApps.size(); i++) {
                    if (AppConfig.downloadingApps.get(i).getAppId().equals(appInfo.getAppId())) {
                        isDownloadingSame = true;
                        break;
                    }
                }
                if (!isDownloadingSame) {
                    if (!PlayerAppChecker.myRadioNeuPackage.equals(
                            AssistantDao.getInstance(appContext).getInstallPackage(appInfo))) {
                        AppConfig.downloadingApps.add(appInfo);
                    }
                }
            }
            // 刷新待下载队列
            if (null != appInfo) {
                // Removes the first pendingApps entry with this id. The copy to internal storage
                // and the updatingApps check that follow run even when pendingApps is null.
                if (null != AppConfig.pendingApps) {
                    boolean isPendingSame = false;
                    int index = 0;
                    for (int j = 0; j < AppConfig.pendingApps.size(); j++) {
                        if (AppConfig.pendingApps.get(j).getAppId().equals(appInfo.getAppId())) {
                            isPendingSame = true;
                            index = j;
                            break;
                        }
                    }
                    if (isPendingSame) {
                        AppConfig.pendingApps.remove(index);
                    }
                }
                // 安装应用拷贝内部存储
                AppUpdateUtils.copyPackageFiles(appContext, appInfo);
                // 已安装应用队列
                addAppIfInstalled(appInfo);
            }
			// Here initialized is set before the refresh, and unlike onPackageRemoved the
			// recommend view is not asked to update.
			AppConfig.initialized = true;
			DataRefresher.refresh();
        }

    }

    /**
     * ScreenStateReceiver is given this service. onCreate registers it for ACTION_SCREEN_OFF.
     */
    private BroadcastReceiver screenOffReceiver = new ScreenStateReceiver(this);

    final void returnToHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service, which
        // has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
        // Logs currentPackage after the launch. The home intent itself does not use it.
        Log.e("BUG: ", "" + currentPackage);
    }

    /**
     * HomeKeyReceiver is given this service. onCreate registers it for
     * ACTION_CLOSE_SYSTEM_DIALOGS, which the system sends when it closes dialogs, for example on
     * the home key.
     */
    private BroadcastReceiver closeDialogReceiver = new HomeKeyReceiver(this);

    /**
     * Collects the package of every activity that resolves a MAIN/HOME intent with
     * MATCH_DEFAULT_ONLY. With several launchers there are several entries, and a package with
     * more than one home activity appears more than once.
     */
    private List<String> getHomeLauncherPackages() {
        List<String> homes = new ArrayList<String>();
        PackageManager packageManager = this.getPackageManager();

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo ri : resolveInfo) {
            homes.add(ri.activityInfo.packageName);
        }

        return homes;
    }

    private String getRecentForegroundPackage() {
        long ts = System.currentTimeMillis();
        UsageStatsManager usm = (UsageStatsManager) appContext.getSystemService("usagestats");
        // Queries a window of 2 × 60 × 60 × 1000 = 7,200,000 ms, which is two hours back from now.
        List<UsageStats> usageStats = usm.queryUsageStats(UsageStatsManager.INTERVAL_BEST, ts - 2 * 60 * 60 * 1000, ts);
        if (usageStats != null && !usageStats.isEmpty()) {
            UsageStats recentStats = null;
            // Keeps the entry with the largest getLastTimeUsed. On ties the >= test keeps the
            // earlier entry; for example, times 10, 30, 30 keep the first 30.
            for (UsageStats usageStats1 : usageStats) {
                if (null != recentStats && recentStats.getLastTimeUsed() >= usageStats1.getLastTimeUsed()) {
                    continue;
                }

                recentStats = usageStats1;
            }

            return recentStats.getPackageName();
        }
        // Reached only when no usage entry was found.
        if (usageStats == null) {
            Log.e("luning", "queryUsageStats == null is true");
        }
        if (usageStats.isEmpty()) {
            Log.e("luning", "queryUsageStats.isEmpty() is true");
        }

        // null tells callers that no foreground package is known.
        return null;
    }

    public void initAppNameMap() {


        // Keys are display names and values are packages. Re-running the method overwrites the
        // same keys with the same values.
        appNames.put("虾米", "com.neusoft.ssp.xiami");
        appNames.put("电话", "com.neusoft.ssp.car.sspcallcar");
        // Both of these names map to the package held in PlayerAppChecker.myRadioAutoPackage.
        appNames.put("考拉", PlayerAppChecker.myRadioAutoPackage);
        appNames.put("考拉车载电台", PlayerAppChecker.myRadioAutoPackage);

        appNames.put("蜻蜓", "fm.qingting.qtradio");

        appNames.put("短信", "com.android.mms");

        appNames.put("日历", "com.android.calendar");
        appNames.put("天气", "com.android");
        appNames.put("考拉插件", PlayerAppChecker.myRadioNeuPackage);
        appNames.put("萌驾地图", "com.qdrive.navi");
        appNames.put("虾米音乐", "com.neusoft.ssp.xiamimusic");
        appNames.put("考拉FM电台", "com.itings.myradio");
        appNames.put("企鹅FM", "com.tencent.radio");
        appNames.put("微博", "com.neusoft.ssp.weibo");
    }

    public boolean checkTopActivity(String packageName) {
        boolean flag = false;
        Log.e("luning", "getTopActivity start");
        Log.e("luning", "packageName======" + packageName);
        // getTopPackageName returns null only on SDK above 20 when no process matched. Its other
        // exits return an empty string, which is not null and so skips the usage-stats fallback.
        String topPackageName = getTopPackageName();
        Log.e("luning", "topPackageName======" + topPackageName);
        if (topPackageName == null) {
            topPackageName = getRecentForegroundPackage();
            Log.e("luning", "旧方法不好用,使用新方法:" + topPackageName);
        }
        Log.e("luning", "topPackageName======" + topPackageName);
        Log.e("luning", "new topPackageName======" + topPackageName);

        if (topPackageName != null) {
            // On a match, a pending car request is answered once with code 0 and the app is marked
            // open. If nothing is pending, no reply is sent.
            if (topPackageName.equals(packageName)) {
                Log.v("xy", "TOP前台" + packageName);
                if (carToPhoneObject != null) {
                    canApi.replyAppOpenStateToCar(carToPhoneObject, 0);
                    carToPhoneObject = null;
                    onMirrorAppOpened();
                    mirrorAppOpened = true;
                    Log.e("luning", "告诉车机镜像应用已开启");
                }
                Log.e("luning", "getTopActivity return false1");
            } else {
                // On a mismatch, ReplyOpenStateTask, given this service, runs on the main looper
                // after 5000 ms. Posting to the main looper works from any calling thread,
                // including the timer's.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new ReplyOpenStateTask(this), 5000);
                Log.e("luning", "getTopActivity return false2");
            }
        } else {
            // With no package known at all, a pending request is still answered with 0 and the app
            // is marked open.
            if (carToPhoneObject != null) {
                Log.e("luning", "else handler carToPhoneObject not null replyAppOpenStateToCar 执行了");
                canApi.replyAppOpenStateToCar(carToPhoneObject, 0);
                carToPhoneObject = null;
                onMirrorAppOpened();
                mirrorAppOpened = true;
            }
            Log.e("luning", "getTopActivity return false3");
        }
        // flag is never assigned after its declaration, so the result is always false. The useful
        // effects are the reply to the car and mirrorAppOpened.
        return flag;
    }

    public void startTopActivityTimer() {
        // MirrorCheckTask is given this service. It first runs after 1000 ms and then every 1000
        // ms on the Timer's own background thread.
        timer = new Timer();
        timerTask = new MirrorCheckTask(this);
        timer.schedule(timerTask, 1000, 1000);
    }

    public static String getTopPackageName() {
        String topPackageName = "";
        // Returns an empty string before the service has been created, or when no ActivityManager
        // is available.
        if (appContext == null) {
            return topPackageName;
        }
        ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return topPackageName;
        }
        // On SDK 20 and below, getRunningTasks(1) still reports the top task, so the package of
        // its top activity is returned directly.
        if (android.os.Build.VERSION.SDK_INT <= 20) {
            List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(1);
            if (runningTaskInfoList != null && !runningTaskInfoList.isEmpty()) {
                ComponentName componentName = runningTaskInfoList.get(0).topActivity;
                if (componentName != null) {
                    return componentName.getPackageName();
                }
            }
            return topPackageName;
        }
        Field declaredField;
        try {
            // processState is read by reflection. If the field cannot be found, the method gives
            // up with an empty string.
            declaredField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
        } catch (Exception e) {
            return topPackageName;
        }

        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        if (processInfoList != null && !processInfoList.isEmpty()) {
            ActivityManager.RunningAppProcessInfo appProcessInfo = null;
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                // A process qualifies only with importance 100 and a processState of 2. The first
                // such process ends the search.
                if (processInfo != null && processInfo.importance == 100) {
                    try {
                        Integer processState = declaredField.getInt(processInfo);
                        if (processState != null && processState == 2) {
                            appProcessInfo = processInfo;
                            break;
                        }
                    } catch (Exception e) {
                        // A reflection failure on any process ends the whole search with an empty
                        // string.
                        return topPackageName;
                    }
                }
            }
            // Returns the process name, not a package name, and returns null when no process
            // qualified. That null is what makes checkTopActivity fall back to usage stats.
            return appProcessInfo != null ? appProcessInfo.processName : null;
        }
        return topPackageName;
    }

    public boolean isHomeLauncherForeground() {
        String foreapp = null;
        boolean checkmedia = false;
        // Uses the top running task on SDK 20 and below and usage stats otherwise. The older path
        // needs at least one running task with a top activity.
        if (android.os.Build.VERSION.SDK_INT <= 20) {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(1);
            ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfoList.get(0);
            ComponentName componentName = runningTaskInfo.topActivity;
            String packageName = componentName.getPackageName();
            foreapp = packageName;
        } else {

            foreapp = getRecentForegroundPackage();
        }
        Log.e("luning", "foreapp: " + foreapp);

        List<String> homePackages;
        homePackages = getHomeLauncherPackages();
        // The get(0) in this log needs at least one launcher to resolve.
        Log.e("luning", "strs: " + homePackages.size() + homePackages.get(0));

        // True only when the foreground package is among the resolved launcher packages. A null
        // foreground package never matches.
        if (null != homePackages && homePackages.size() > 0) {
            if (homePackages.contains(foreapp))
                checkmedia = true;
        } else checkmedia = false;

        return checkmedia;
    }

    /**
     * Appends the app to updatingApps, with a matching false entry in checkedFlags, only if no
     * entry has the same id and a file named after its car package exists in the link-car
     * directory, for example linkCarDir/com.example.car. The two lists are appended together here,
     * so on this path they grow in step.
     */
    private static void addAppIfInstalled(AppInfoBean appInfo) {
        boolean isCar = false;
        for (int i = 0; i < AppConfig.updatingApps.size(); i++) {
            if (AppConfig.updatingApps.get(i).getAppId().equals(appInfo.getAppId())) {
                isCar = true;
                break;
            }
        }
        if (!isCar) {
            File file = new File(StoragePaths.getInstance(appContext).
                    getLinkCarDir() + "/" + appInfo.getPackageInfo().getCar().getPackageName());
            if (file.exists()) {
                AppConfig.updatingApps.add(appInfo);
                AppConfig.checkedFlags.add(false);
            }
        }
    }

    /**
     * Static nested receiver with no reference to a service instance. It works through
     * AssistantDao, the AppConfig statics and the service's static helpers, which need appContext
     * to be set already.
     */
    public static class AppStateReceiver extends BroadcastReceiver {
        SSP_ASSISTANT_CAN_API canApi = SSP_ASSISTANT_CAN_API.getInstance();

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each action has its own if, so an intent runs only the branch for its action.
            // getAction is assumed non-null.
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) { // 安装应用监听
                if ((context) == null) {
                    Log.e("tomas", "接收安装广播 context == null");
                    return;
                }
                Log.v("mara", "接收安装广播");
                String packageName = intent.getDataString();
                Log.v("xy", "安装了:xy" + packageName + "包名的程序");
                com.neusoft.ssp.api.AppInfoItem appInfo = canApi.appInfoItemNew();
                // getDataString returns package:<name>, and substring(8) drops the eight-character
                // package: prefix; for example, package:com.example.app gives com.example.app.
                appInfo.appId = packageName.substring(8);

                Log.v("xy", "appId:" + appInfo.appId);
                Log.e("Null", "接收安装广播: " + appInfo.appId);
                // 查询数据库，如果存在，刷新ssp应用下载列表
                // 根据安装包的包名查询数据库
                AppInfoBean bean = AssistantDao.getInstance(context).getAppByInstallPackage(
                        appInfo.appId);
                if (bean != null) {
                    // Deletes every stored download record with status 3, not only this app's.
                    // pendingApps.remove(bean) then matches by the bean's equals, unlike the id
                    // loops elsewhere.
                    List<DownloadApp> allRecords = AssistantDao.getInstance(context)
                            .getAllDownloadRecords();

                    for (DownloadApp downloadApps : allRecords) {
                        if (downloadApps.getStatus() == 3)
                            AssistantDao.getInstance(context).deleteDownloadRecord(downloadApps); // 删除下载记录
                    }
                    AppConfig.pendingApps.remove(bean);
                    Log.v("mara", "安装时删除下载列表后：" + bean.getName());
                    for (int i = 0; i < AppConfig.finishedApps.size(); i++) {
                        Log.v("mara", "安装时删除更新列表for循环中：" + AppConfig.finishedApps.get(i).getName());

                        if (AppConfig.finishedApps.get(i).getAppId().equals(bean.getAppId())) {
                            AppConfig.finishedApps.remove(i);
                            Log.v("mara", "安装时删除更新列表for循环if中：删除后" + bean.getName());
                        }
                    }
                    // Every tracked install except the myRadioNeuPackage one is appended here.
                    // onPackageAdded, called later in this branch, only adds when the id is not
                    // yet present.
                    if (!PlayerAppChecker.myRadioNeuPackage.equals(AssistantDao.getInstance(context)
                            .getInstallPackage(bean))) {
                        Log.e("mara", "不是考拉插件---------" + appInfo.appId);
                        AppConfig.downloadingApps.add(bean);
                    }

                    try {
                        // The pager adapter refresh sits in a try, so a missing pager or adapter
                        // only logs a stack trace.
                        MainActivity.appListPager.getAdapter().notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.e("mara", "安装“" + bean.getName() + "”时刷新主页");

                }

                if (bean != null) {
                    // Fills the name and car executable from the stored bean when the app is
                    // tracked. Otherwise only the name is set, from AppUpdateUtils.getAppLabel.
                    appInfo.appName = bean.getName();
                    appInfo.exeFileName = bean.getPackageInfo().getCar().getProcessName();
                } else {
                    appInfo.appName = AppUpdateUtils.getAppLabel(context, appInfo.appId);
                }

                try {
                    Log.e("install", "try 1");
                    // Reloads and redraws the app picker only while its activity instance exists.
                    // Exceptions are logged and swallowed.
                    if ((AddMirrorAppActivity) AddMirrorAppActivity.getActivity() != null) {
                        Log.e("install", "try 2");
                        ((AddMirrorAppActivity) AddMirrorAppActivity.getActivity()).loadInstalledApps();
                        Log.e("install", "try 3");
                        ((AddMirrorAppActivity) AddMirrorAppActivity.getActivity()).refreshAdapter();
                        Log.e("install", "try 4");
                    }
                } catch (Exception e) {
                    Log.e("install", "try 5");
                    e.printStackTrace();
                }

                boolean shouldSendReliableBroadcast = true;

                // For the two radio packages, the car is told only when both PlayerAppChecker
                // checks agree. If both are installed, the reply is sent with appId set to
                // myRadioAutoPackage. If neither is, the original id is sent. If exactly one is,
                // nothing is sent. For example, installing myRadioNeuPackage while the other is
                // already present reports the pair as myRadioAutoPackage.
                if (PlayerAppChecker.myRadioAutoPackage.equals(appInfo.appId)
                        || PlayerAppChecker.myRadioNeuPackage.equals(appInfo.appId)) {
                    if (PlayerAppChecker.getInstance(context).isKaolaInstalled()
                            && PlayerAppChecker.getInstance(context).isClientInstalled()) {
                        appInfo.appId = PlayerAppChecker.myRadioAutoPackage;
                        shouldSendReliableBroadcast = true;
                    } else if (PlayerAppChecker.getInstance(context).isKaolaInstalled()
                            && !PlayerAppChecker.getInstance(context).isClientInstalled()) {
                        shouldSendReliableBroadcast = false;
                    } else if (!PlayerAppChecker.getInstance(context).isKaolaInstalled()
                            && PlayerAppChecker.getInstance(context).isClientInstalled()) {
                        shouldSendReliableBroadcast = false;
                    } else {
                        shouldSendReliableBroadcast = true;
                    }
                }

                if (shouldSendReliableBroadcast) {
                    // The removal branch sends the same call with flag 0 instead of 1.
                    canApi.replyAppModifyStateToCar(
                            0, // 返回值标识
                            1, // 安装标志位
                            appInfo);
                }

                try {
                    // Runs after the car reply. Any exception from the shared-state update is
                    // discarded without logging, so the branch still reaches its end.
                    AssisCheryService.onPackageAdded(packageName);
                } catch (Exception e) {
                }
                Log.v("mara", "安装ok");
            }

            // Removal branch: reports to the car, deletes the stored phone APK, updates the lists,
            // then rebuilds the mirror list.
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                Log.v("mara", "接收卸载广播");
                String packageName = intent.getDataString();
                if (!"com.neusoft.ssp.caandroidcar.assistant".equals(packageName)) {
                    Log.v("xy", "卸载了:xy" + packageName + "包名的程序");
                    com.neusoft.ssp.api.AppInfoItem appInfo = canApi.appInfoItemNew();
                    appInfo.appId = packageName.substring(8);
                    Log.e("Null", "接收卸载广播: " + appInfo.appId);
                    // 根据安装包的包名查询数据库是否为ssp的安装应用
                    AppInfoBean bean = AssistantDao.getInstance(context).getAppByInstallPackage(
                            appInfo.appId);
                    if (bean != null) {
                        appInfo.appName = bean.getName();
                        appInfo.exeFileName = bean.getPackageInfo().getCar().getProcessName();

                        // The phone APK copy is found by the phone package name in the link APK
                        // directory. A failed delete returns false without throwing.
                        String apkName = StoragePaths.getInstance(context).getLinkApkDir() + "/"
                                + bean.getPackageInfo().getPhone().getPackageName();
                        if (apkName != null) {
                            File dbFile = new File(apkName);
                            try {
                                dbFile.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        Log.e("mara", "卸载时刷新SSP列表前");
                        // Stepping i back after remove re-checks the entry that slid into place,
                        // so every entry with this id is removed.
                        for (int i = 0; i < AppConfig.downloadingApps.size(); i++) {
                            Log.e("mara", "卸载应用包名: " + packageName.substring(8));
                            if (AppConfig.downloadingApps.get(i).getAppId().equals(bean.getAppId())) {
                                Log.e("mara", "卸载时刷新SSP列表if中  equals: " + packageName.substring(8));
                                AppConfig.downloadingApps.remove(i);
                                i--;
                            }
                        }
                        try {
                            MainActivity.appListPager.getAdapter().notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("mara", "卸载时刷新SSP列表后 抛出异常");
                        }

                    } else {
                        appInfo.appName = AppUpdateUtils.getAppLabel(context, appInfo.appId);
                        Log.e("mara", "appInfo == null " + appInfo.appName);
                    }

                    Log.v("xy", "appId:" + appInfo.appId);
                    // Sent with flag 0 for each removal that passes the self-check above, whether
                    // or not the app is tracked.
                    canApi.replyAppModifyStateToCar(
                            0, // 返回值标识
                            0, // 卸载标志位
                            appInfo);

                }

                try {
                    // Runs even when the self-check above skipped the car reply. onPackageRemoved
                    // does its own check on the stripped name.
                    AssisCheryService.onPackageRemoved(packageName);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 卸载成功后刷新镜像列表
                AppConfig.gridItemsFirst = AssistantDao.getInstance(context).getAllPushMirrors();
                // gridItemsSecond receives every entry read before removal, including the removed
                // app, because each item is copied before the match test. The replace branch later
                // writes this list back.
                AppConfig.gridItemsSecond = new ArrayList<>();
                boolean deleteFlag = false;
                for (int i = 0; i < AppConfig.gridItemsFirst.size(); i++) {
                    Log.v("mara", "appid:" + AppConfig.gridItemsFirst.get(i).packageName + "");
                    Log.v("mara", "packageName " + packageName);
                    AppConfig.gridItemsSecond.add(AppConfig.gridItemsFirst.get(i));

                    // Stepping i back after remove keeps the loop on the element that moved down,
                    // so every mirror entry for this package is dropped.
                    if (AppConfig.gridItemsFirst.get(i).packageName.equals(packageName.substring(8))) {
                        Log.v("mara", "AssisCheryService remove " + packageName.substring(8));
                        AppConfig.gridItemsFirst.remove(i);
                        deleteFlag = true;
                        i--;
                    }
                }
                // Only when something was dropped is the stored list rewritten and gridItemsFirst
                // re-read from storage.
                if (deleteFlag) {
                    AssistantDao.getInstance(context).replacePushMirror(AppConfig.gridItemsFirst);
                    AppConfig.gridItemsFirst = AssistantDao.getInstance(context).getAllPushMirrors();
                    try {
                        MainActivity.appListPager.getAdapter().notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    Log.e("uninstall", "try 1");
                    if ((AddMirrorAppActivity) AddMirrorAppActivity.getActivity() != null) {
                        Log.e("uninstall", "try 2");
                        ((AddMirrorAppActivity) AddMirrorAppActivity.getActivity()).loadInstalledApps();
                        Log.e("uninstall", "try 3");
                        ((AddMirrorAppActivity) AddMirrorAppActivity.getActivity()).refreshAdapter();
                        Log.e("uninstall", "try 4");
                    }
                } catch (Exception e) {
                    Log.e("uninstall", "try 5");
                    e.printStackTrace();
                }

                Log.v("mara", "卸载ok");
            }

            // Replacement branch: if any entry in gridItemsSecond has this package, the whole
            // gridItemsSecond list is written back as the stored mirror list and gridItemsFirst is
            // reloaded. A null gridItemsSecond skips all of this.
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
                Log.e("mara", "接收替换广播");
                String packageName = intent.getDataString();
                Log.e("mara", "替换" + packageName);

                boolean isChanged = false;
                if (AppConfig.gridItemsSecond != null) {
                    Log.e("mara", "Config.PushMirrorList2 not null");

                    // The loop does not break, so isChanged only records that at least one entry
                    // matched.
                    for (int i = 0; i < AppConfig.gridItemsSecond.size(); i++) {
                        Log.e("mara", "镜像表appId：" + AppConfig.gridItemsSecond.get(i).packageName);
                        if (AppConfig.gridItemsSecond.get(i).packageName.equals(packageName.substring(8))) {
                            Log.e("mara", "替换");
                            isChanged = true;
                        }
                    }
                }
                if (isChanged) {
                    AssistantDao.getInstance(context).replacePushMirror(AppConfig.gridItemsSecond);
                    AppConfig.gridItemsFirst = AssistantDao.getInstance(context).getAllPushMirrors();

                    try {
                        Log.e("replaced", "try 1");
                        // Same guarded picker refresh as the install and removal branches. The
                        // pager adapter is refreshed afterwards in its own try.
                        if ((AddMirrorAppActivity) AddMirrorAppActivity.getActivity() != null) {
                            Log.e("replaced", "try 2");
                            ((AddMirrorAppActivity) AddMirrorAppActivity.getActivity())
                                    .loadInstalledApps();
                            Log.e("replaced", "try 3");
                            ((AddMirrorAppActivity) AddMirrorAppActivity.getActivity()).refreshAdapter();
                            Log.e("replaced", "try 4");
                        }
                    } catch (Exception e) {
                        Log.e("replaced", "try 5");
                        e.printStackTrace();
                    }

                    try {
                        MainActivity.appListPager.getAdapter().notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.e("mara", "替换ok");
            }

        }
    }
}
