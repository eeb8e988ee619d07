/*
 * Runs while the manager's running flag is set and checks every 100 ms that ADB is still enabled.
 * Once ADB is off, it broadcasts the disconnected action, calls onDisconnected on the listener and
 * ends. It does not close the accessory connection itself.
 */
package com.neusoft.hclink.aoa;

import android.content.Intent;
import android.util.Log;

class AdbWatchTask implements Runnable {
	final AccessoryManager owner;
	
	AdbWatchTask(AccessoryManager source) {
		owner = source;
	}

	@Override
    public void run() {
        while (owner.running) {
            if (owner.isAdbEnabled()) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {

                Log.e("devuser", "adb disconnect=================");    //若adb断开连接，关闭线程
                Intent intent = new Intent();
                intent.setAction("HCLink.action.disconnected");
                owner.context.sendBroadcast(intent);
                DebugLog.logEvent("res==com.example.navigation", "sendDisconnected");
                DebugLog.logEvent("usbclose===", "usbclose");
                owner.listener.onDisconnected();
                break;
            }

        }
    }
}
