/*
 * Polls the ADB setting every 100 ms while owner.running is true. The first time ADB reads as
 * disabled, it broadcasts a disconnected intent, notifies the listener and ends. It does not call
 * owner.close, so the connection and receivers are left as they are.
 */
package com.neusoft.hclink.aoa;

import android.content.Intent;
import android.util.Log;

class AdbMonitorThread implements Runnable {
    final AccessoryConnection owner;

    AdbMonitorThread(AccessoryConnection owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        // The loop also ends silently when close or a receiver clears running.
        while (owner.running) {
                if (owner.isAdbEnabled()) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    Log.e("jdoe", "adb disconnect=================");
                    Intent intent = new Intent();
                    intent.setAction("HCLink.action.disconnected");
                    owner.context.sendBroadcast(intent);
                    DebugLog.debug("res==" + "com.sogou.map.android.sogounav",
                            "sendDisconnected");
                    DebugLog.debug("usbclose===", "usbclose");
                    owner.listener.onDisconnected();
                    break;
                }
            }
        }
}
