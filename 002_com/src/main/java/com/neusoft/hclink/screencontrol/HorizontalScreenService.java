/*
 * Android service that fixes the screen orientation and keeps the screen on by attaching a
 * zero-size overlay window whose layout parameters carry the requested orientation. Each start
 * command first removes any earlier overlay, then builds a new one from the "orientation" extra,
 * so at most one overlay exists at a time. onDestroy switches keep-screen-on off and detaches the
 * overlay. OrientationParams supplies the window parameters, and SelfStopTask stops the service.
 */
package com.neusoft.hclink.screencontrol;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

import com.neusoft.hclink.aoa.Logger;

public class HorizontalScreenService extends Service {
    private View overlayView;
    private WindowManager windowManager;
    /**
     * Running this task calls stopService for this class, which leads to onDestroy.
     */
    private Runnable stopTask = new SelfStopTask(this);

    @Override
    public IBinder onBind(Intent intent) {
        Logger.logMessage("HorizontalScreenService==", "onBind");
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.logMessage("HorizontalScreenService==", "onCreate");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logMessage("HorizontalScreenService==", "onStartCommand");

        // The accepted values are Portrait, Landscape and ScreenOn. ScreenOn keeps the display
        // awake without fixing an orientation.
        String orient = intent.getStringExtra("orientation");
        Logger.logMessage("HorizontalScreenService==", "orient===" + orient);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // Removing the old view before adding the new one stops repeated start commands from
        // stacking windows. A null orientation therefore just clears the overlay.
        if (overlayView != null) {
            windowManager.removeViewImmediate(overlayView);
            Logger.logMessage("HorizontalScreenService==", "removeViewImmediate==" + overlayView);
            overlayView = null;
        }

        // An unrecognised value leaves params null, so no view is added.
        if (orient != null) {
            OrientationParams params = null;
            if ("Portrait".equals(orient)) {
                params = new OrientationParams(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                Logger.logMessage("HorizontalScreenService==", "i==" + orient);

            } else if ("Landscape".equals(orient)) {
                params = new OrientationParams(this, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                Logger.logMessage("HorizontalScreenService==", "i==" + orient);

            } else if ("ScreenOn".equals(orient)) {
                params = new OrientationParams(this, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                Logger.logMessage("HorizontalScreenService==", "i==" + orient);

            }

            if (params != null) {
                overlayView = new View(this);
                // Keep-screen-on on the attached view holds the display awake for as long as the
                // overlay is present.
                overlayView.setKeepScreenOn(true);

                windowManager.addView(overlayView, params);
            }

        }

        // Not sticky: if the process is killed, the system does not restart the service, so no
        // overlay is recreated.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logMessage("HorizontalScreenService==", "onDestroy");
        // windowManager is non-null here because overlayView is only set after onStartCommand has
        // fetched it.
        if (overlayView != null) {
            overlayView.setKeepScreenOn(false);
            windowManager.removeViewImmediate(overlayView);
            Logger.logMessage("HorizontalScreenService==", "removeViewImmediate==" + overlayView);
            overlayView = null;
        }
        Logger.logMessage("HorizontalScreenService==", "onDestroy remove view");
    }

}
