/*
 * Singleton behind the server disable check. It holds the preference store, the download API
 * client and the polling thread, which PollingTask and ServerControlListener reach through
 * package-level fields. startPolling starts the loop, and a true reply calls back into
 * stopScreenService, closeActivities and exitApp.
 */
package com.neusoft.ssp.geelyandroid.assistant.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.neusoft.ssp.downloadfile.DownLoadApi;
import com.neusoft.ssp.geelyandroid.assistant.MainActivity;
import com.neusoft.ssp.geelyandroid.assistant.UsbWelcomeActivity;
import com.neusoft.ssp.geelyandroid.assistant.WelcomeActivity;
import com.neusoft.ssp.geelyandroid.assistant.service.AssisCheryService;

public class ServerControlManager {


    /**
     * Static and set only in the constructor, so the context given to the first getInstance call
     * is kept for the life of the process.
     */
    private static Context appContext;
    boolean serverAllowed = false;
    boolean polling = true;
    /**
     * startPolling runs this as the Runnable of a new thread instead of starting it directly.
     */
    Thread pollThread = new Thread(new PollingTask(this));
    private static ServerControlManager instance;
    public PrefsStore prefs;
    public DownLoadApi downloadApi;

    private ServerControlManager(Context context) {
        appContext = context;
        prefs = new PrefsStore(context, "is_server_allow");
        downloadApi = new DownLoadApi("APP_ID_PLACEHOLDER", "APP_ID_PLACEHOLDER");
    }

    public static ServerControlManager getInstance(Context context) {
        if (instance == null) {
            instance = new ServerControlManager(context);
        }
        return instance;
    }

    public static void exitApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    final void stopScreenService() {//停止横屏服务
        Log.v("qm", "usb unconnect stopScreenService start");
        Intent intent = new Intent();
        intent.setAction("com.neusoft.hclink.screencontrol.HorizontalScreenService");
        intent.setPackage(appContext.getPackageName());
        appContext.stopService(intent);
    }

    /**
     * Clears each static activity reference after finishing it, so a repeat call skips it.
     * WelcomeActivity.appContext must hold an Activity for the cast to succeed.
     */
    final void closeActivities() {
        if (AppUtils2.isServiceRunning(appContext, "com.neusoft.ssp.geelyandroid.assistant.service.AssisCheryService")) {
            Log.v("brook", "USBAccessoryActivity onDestroy stopService");
            appContext.stopService(new Intent(appContext, AssisCheryService.class));
        }
        // 关闭主界面
        if (MainActivity.currentActivity != null) {
            MainActivity.currentActivity.finish();
            MainActivity.currentActivity = null;
        }
        // 关闭欢迎界面
        if (WelcomeActivity.appContext != null) {
            ((Activity) WelcomeActivity.appContext).finish();
            WelcomeActivity.appContext = null;
        }
        if (UsbWelcomeActivity.instance != null) {
            UsbWelcomeActivity.instance.finish();
            UsbWelcomeActivity.instance = null;
        }

    }

    /**
     * Each call starts another thread running the same PollingTask, and all of them share the one
     * polling flag.
     */
    public void startPolling() {
        new Thread(pollThread).start();
    }


}
