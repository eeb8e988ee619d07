/*
 * Handles accessory-detached broadcasts. When the detached accessory equals the one held by the
 * given AccessoryConnection, it starts an activity through the app's own detach action. Other
 * actions and other accessories are ignored.
 */
package com.neusoft.hclink.aoa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.util.Log;

/**
 * 当接收到AccessoryConnection所连附件的ACTION_USB_ACCESSORY_DETACHED事件时，
 * 启动处理附件断开的Activity。
 */
class AccessoryDetachReceiver extends BroadcastReceiver {
	final AccessoryConnection connection;

	/**
	 * @param connection
	 */
	AccessoryDetachReceiver(final AccessoryConnection connection) {
		this.connection = connection;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();
		if (UsbManager.ACTION_USB_ACCESSORY_DETACHED.equals(action)) {
			final UsbAccessory uAccessory = intent
					.getParcelableExtra(UsbManager.EXTRA_ACCESSORY);
			// The null check covers intents that carry no accessory extra.
			if (uAccessory != null && uAccessory.equals(connection.accessory)) {
				Log.i("ADK.TAG", "closing accessory");
				Log.v("usb===", "closing accessory");

				context.startActivity(new Intent(
						"com.neusoft.hclink.USB_ACCESSORY_DETACHED"));
			}
		}
	}
}
