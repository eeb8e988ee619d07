/*
 * Polls the system USB debugging setting and ends the session once it turns off. Every 100 ms it
 * rereads ADB_ENABLED. Once the value is zero it broadcasts the disconnect action, notifies the
 * listener once and exits.
 */
package com.neusoft.hclink.aoa;

import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

final class AdbWatchdog implements Runnable {
	final UsbAccessoryConnector host;
	
	AdbWatchdog(final UsbAccessoryConnector host) {
		this.host = host;
	}
	
    @Override
	public final void run() {
		// closeConnection clears host.running, so a session closed elsewhere ends this loop
		// without any broadcast.
		while (host.running) {
			// keep polling while USB debugging stays enabled
			if (host.context != null
					&& Settings.Secure.getInt(host.context.getContentResolver(),
							Settings.Secure.ADB_ENABLED, 0) > 0) {
				try {
					Thread.sleep(100);
				} catch (final InterruptedException e) {
					e.printStackTrace();
				}
				continue;
			}
			
			Log.e("jdoe", "adb disconnect=================");
			Intent mIntent = new Intent();
			mIntent.setAction("HCLink.action.disconnected");
			host.context.sendBroadcast(mIntent);
			Logger.logEvent("res==com.sogou.map.android.sogounav",
					"sendDisconnected");
			Logger.logEvent("usbclose===", "usbclose");
			
			host.listener.onDisconnected();
			break;
		}
	}
}
