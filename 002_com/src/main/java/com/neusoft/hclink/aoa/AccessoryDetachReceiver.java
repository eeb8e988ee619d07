/*
 * Listens for the platform's USB accessory detach broadcast and, when the detached accessory
 * equals the one its AccessoryStreamOpener opened, logs it and starts an activity with a
 * package-specific detach action.
 */
package com.neusoft.hclink.aoa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.util.Log;

final class AccessoryDetachReceiver extends BroadcastReceiver {
	final AccessoryStreamOpener owner;
	
	AccessoryDetachReceiver(AccessoryStreamOpener owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (!"android.hardware.usb.action.USB_ACCESSORY_DETACHED".equals(action))
			return;

		UsbAccessory detachedAccessory = (UsbAccessory)intent.getParcelableExtra("accessory");
		// A missing extra gives null and is skipped; an opener whose open failed keeps accessory
		// null, and equals(null) is false, so nothing happens.
		if ((detachedAccessory != null) && (detachedAccessory.equals(owner.accessory)))
		{
			Log.i("ADK.TAG", "closing accessory");

			Log.v("usb===", "closing accessory");


			Intent subIntent = new Intent();
			subIntent.setAction("com.neusoft.hclink.USB_ACCESSORY_DETACHED");
			context.startActivity(subIntent);
		}
	}
}
