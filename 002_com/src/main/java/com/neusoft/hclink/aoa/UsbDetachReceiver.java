/*
 * Ends the session when the system reports that the connector's own accessory was detached. Other
 * actions and other accessories are only logged or ignored.
 */
package com.neusoft.hclink.aoa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;

final class UsbDetachReceiver extends BroadcastReceiver {
	final UsbAccessoryConnector hostObject;
	
	UsbDetachReceiver(final UsbAccessoryConnector obj) {
		hostObject = obj;
	}
	
    @Override
	public final void onReceive(final Context context, final Intent intent) {
		String action = intent.getAction();
		Logger.logEvent("usbstatus======action", action);

		if (UsbManager.ACTION_USB_ACCESSORY_DETACHED.equals(action)) {
			UsbAccessory uap = intent
					.getParcelableExtra(UsbManager.EXTRA_ACCESSORY);

			// Compared before closeConnection, which nulls hostObject.accessory. After the match,
			// the disconnect broadcast, teardown, loop stop and listener call run in that order.
			if (uap != null && uap.equals(hostObject.accessory)) {
				Intent mIntent = new Intent();
				mIntent.setAction("HCLink.action.disconnected");
				context.sendBroadcast(mIntent);
				Logger.logEvent("res==com.sogou.map.android.sogounav",
						"sendDisconnected");
				hostObject.closeConnection();
				Logger.logEvent("usbstatus===========",
						"ACTION_USB_ACCESSORY_DETACHED");
				hostObject.running = false;
				hostObject.listener.onDisconnected();
				
				return;
			}
		}
	}
}
