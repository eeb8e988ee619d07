/*
 * Reacts to screen-on, screen-off and user-present broadcasts by sending screen state 2, 1 or 3 to
 * the device through server.core. On screen-on, it resumes the core only when the controller's
 * link state is 1 and suspends it otherwise. When the controller reports orientation 1, it also
 * starts the app's own horizontal-screen service with a Landscape extra. On screen-off, it stops
 * that service under the same orientation check and always suspends the core.
 */
package com.neusoft.hclink.aoa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 锁屏，开屏监听
 */
class ScreenStateReceiver extends BroadcastReceiver {
    final ScmanagerServer server;

    // 最近收到的广播动作
    private String lastAction = null;

    ScreenStateReceiver(ScmanagerServer server) {
        this.server = server;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 获取收到的动作的类型
        lastAction = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(lastAction)) {
            // 屏幕被打开

            Logger.d("screen1===========","开屏");
            // The screen state is sent before the link check, so the device hears about screen-on
            // even when the core is then suspended.
            server.core.sendScreenState(2);

            if(server.controller.getLinkState() == 1){
                server.resumeCore();
                Logger.d("screen1===========","开屏-linkContinue");
            }else{
                server.suspendCore();
                Logger.d("screen1===========","开屏-linkPause");
            }

            int gravity = server.controller.getScreenOrientation();
            Logger.d("screen1===========",gravity+"");
            if(gravity==1){
                Intent i = new Intent();
                i.setAction("com.neusoft.hclink.screencontrol.HorizontalScreenService");
                i.putExtra("orientation", "Landscape");
                // setPackage restricts the intent to this app's own package.
                i.setPackage(context.getPackageName());
                server.startService(i);
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(lastAction)) {
            // 接收到屏幕关闭的广播
            Logger.d("screen1===========","锁屏");
            server.core.sendScreenState(1);

            int gravity = server.controller.getScreenOrientation();
            Logger.d("screen1===========",gravity+"");
            if(gravity==1){
                Intent i = new Intent();
                i.setAction("com.neusoft.hclink.screencontrol.HorizontalScreenService");
                i.setPackage(context.getPackageName());
                server.stopService(i);
            }

            server.suspendCore();
        } else if (Intent.ACTION_USER_PRESENT.equals(lastAction)) {
            // 解锁之后发出的广播
            Logger.d("screen1===========","解锁");
            server.core.sendScreenState(3);
        }
    }
}
