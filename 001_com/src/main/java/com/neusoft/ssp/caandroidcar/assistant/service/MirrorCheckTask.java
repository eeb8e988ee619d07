/*
 * Runs on the service's timer. Each run checks service.currentPackage, and once the opened mirror
 * app is confirmed and the phone home launcher is in front, it ends the mirror session and tells
 * the car which app exited.
 */
package com.neusoft.ssp.caandroidcar.assistant.service;

import android.util.Log;

import java.util.TimerTask;

class MirrorCheckTask extends TimerTask {

    final AssisCheryService service;

    MirrorCheckTask(AssisCheryService assisCheryService) {
        service = assisCheryService;
    }

    @Override
    public void run() {
        Log.v("xy", "run start" + service.currentPackage);
        if (!"".equals(service.currentPackage)) {
            if (service.mirrorAppOpened && service.isHomeLauncherForeground()) {
                Log.e("carlink", "当前显示手机桌面");
                // Cancels both the timer and the task so no further runs happen, then reports the
                // exit before clearing the package and mirrorOpened.
                service.timer.cancel();
                service.timerTask.cancel();
                Log.v("xy", "后台 stop ml");
                service.onMirrorAppClosed();
                service.canApi.replyAppExitToCar(service.currentPackage);
                service.currentPackage = "";
                service.mirrorOpened = false;
                Log.e("carlink", "发了 mirror off");
            }
            if (service.checkTopActivity(service.currentPackage)) {
                Log.v("xy", "后台" + service.currentPackage);
            }
        }
    }

}
