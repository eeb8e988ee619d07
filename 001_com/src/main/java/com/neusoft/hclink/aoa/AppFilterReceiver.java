/*
 * Pauses or resumes capture and streaming when the app-filter broadcast arrives, but only while
 * the controller reports link state 1. Extra value 1 pauses and extra value 2 resumes. The
 * server's timerEnabled and sensorEnabled flags are swapped as a pair, so each direction runs once
 * and cannot run again until the other has run.
 */
package com.neusoft.hclink.aoa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * App Filter接收器
 */
class AppFilterReceiver extends BroadcastReceiver {
    final ScmanagerServer server;
    AppFilterReceiver(ScmanagerServer server) {
        this.server = server;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.neusoft.hclink.appfilter")) {
            // 获取App Filter动作的類型
            int filterType = intent.getIntExtra("com.neusoft.hclink.appfilter", 0);

            if (server.controller.getLinkState() == 1) {

                if (filterType == 1) {
                   // timerEnabled true means capture is running; setting it false below blocks a
                   // repeated pause.
                   if(server.timerEnabled){
                       server.core.pauseCapture();
                       server.core.pauseStream();
                       try {
                           // Pause stops capture and stream before notifying, with a 100 ms gap.
                           // Resume reverses the order: it notifies first and restarts after the
                           // same gap.
                           Thread.sleep(100);
                       } catch (InterruptedException e) {
                           e.printStackTrace();
                       }
                       server.core.notifyPause();
                       server.timerEnabled = false;
                       server.sensorEnabled = true;
                       Logger.d("appfilter=======", "pause");
                   }
                }else if(filterType==2){
                   if(server.sensorEnabled){
                       server.core.notifyResume();
                       try {
                           Thread.sleep(100);
                       } catch (InterruptedException e) {
                           e.printStackTrace();
                       }
                       server.core.resumeCapture();
                       server.core.resumeStream();
                       server.sensorEnabled = false;
                       server.timerEnabled = true;
                       Logger.d("appfilter=======", "continue");
                   }
                }
            }
        }
    }
}
