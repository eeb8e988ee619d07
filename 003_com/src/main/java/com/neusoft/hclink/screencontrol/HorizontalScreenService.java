/*
 * Holds an empty, keep-screen-on overlay view in the window manager, with layout parameters built
 * for a requested orientation. Each start command removes any existing overlay. Then, for an
 * "orientation" extra of Portrait, Landscape or ScreenOn, it adds a new view with CustomLayout
 * parameters built from the matching ActivityInfo constant. onDestroy removes the overlay, and
 * StopServiceTask ends the service.
 */
package com.neusoft.hclink.screencontrol;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

import com.neusoft.hclink.aoa.Logger;

/**
 * 控制安卓手机横竖屏幕的Service
 **/
public class HorizontalScreenService extends Service {
    // 视图控制
    private WindowManager windowManager;
    /**
     * Non-null only while an overlay is attached; onStartCommand and onDestroy both check it to
     * decide whether to remove a view.
     */
    private View overlayView;
    // 停掉当前Service的任务
    private Runnable stopTask = new StopServiceTask(this);

    @Override
    public IBinder onBind(Intent intent) {
        Logger.log("HorizontalScreenService==", "onBind");
        // Returning null means clients cannot bind, so the service runs only through start
        // requests.
        return null;
    }

    // 创建Service时回调
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log("HorizontalScreenService==", "onCreate");
    }

    // 销毁Service时回调
    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.log("HorizontalScreenService==", "onDestroy");
        // windowManager is always set when overlayView is non-null, because only onStartCommand
        // attaches a view and it assigns windowManager first.
        if (overlayView != null) {
            // 释放资源
            overlayView.setKeepScreenOn(false);
            windowManager.removeViewImmediate(overlayView);
            Logger.log("HorizontalScreenService==", "removeViewImmediate==" + overlayView);
            // 将变量置空
            overlayView = null;
        }
        Logger.log("HorizontalScreenService==", "onDestroy remove view");
    }

    // 重写多次调用切不创建多次的接口
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Logger.log("HorizontalScreenService==", "onStartCommand");
        String orient = intent.getStringExtra("orientation");
        Logger.log("HorizontalScreenService==", "orient===" + orient);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // 先释放资源
        if (overlayView != null) {
            // Removing the old overlay first keeps repeated start commands from stacking views, so
            // an unknown or missing orientation value just clears the overlay.
            windowManager.removeViewImmediate(overlayView);
            Logger.log("HorizontalScreenService==", "removeViewImmediate==" + overlayView);
            // 将变量置空
            overlayView = null;
        }

        if (orient != null) {
            // 定义绘制参数
            CustomLayout wmParams = null;

            if ("Portrait".equals(orient)) {
                // 通过传递过来的参数定义绘制参数
                wmParams = new CustomLayout(this,
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                Logger.log("HorizontalScreenService==", "i==" + orient);
            } else if ("Landscape".equals(orient)) {
                wmParams = new CustomLayout(this,
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                Logger.log("HorizontalScreenService==", "i==" + orient);
            } else if ("ScreenOn".equals(orient)) {
                // 通过传递过来的参数定义绘制参数
                wmParams = new CustomLayout(this,
                        ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                Logger.log("HorizontalScreenService==", "i==" + orient);
            }

            // 绘制一个虚拟组件,
            if (wmParams != null) {
                overlayView = new View(this);
                overlayView.setKeepScreenOn(true);
                windowManager.addView(overlayView, wmParams);
            }
        }

        // START_NOT_STICKY means that if the process is killed, the system does not recreate the
        // service unless start requests are pending.
        return START_NOT_STICKY;
    }

}
