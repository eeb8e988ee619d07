/*
 * Reacts to charger power events for a UsbAccessoryConnector. A power-connected event is only
 * logged. A power-disconnected event broadcasts the disconnect action, closes the connection,
 * stops the watchdog loops and tells the listener.
 */
package com.neusoft.hclink.aoa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PowerStateReceiver extends BroadcastReceiver {
	final UsbAccessoryConnector host;
	
	private PowerStateReceiver(final UsbAccessoryConnector host) {
		this.host = host;
	}

	/**
	 * The byte argument is ignored; this is the constructor the connector calls.
	 */
	PowerStateReceiver(final UsbAccessoryConnector host, byte unused) {
		this(host);
	}
	
	private String lastAction = null;
    @Override
	public final void onReceive(final Context context, final Intent intent) {
		String action = intent.getAction();
		this.lastAction = action;

		if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
			Logger.logEvent("usbstatus===========", "ACTION_POWER_CONNECTED");
		} else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
			Logger.logEvent("usbstatus===========",
					"ACTION_POWER_DISCONNECTED");

			Intent mIntent = new Intent();
			mIntent.setAction("HCLink.action.disconnected");
			context.sendBroadcast(mIntent);
			Logger.logEvent("res==com.sogou.map.android.sogounav",
					"sendDisconnected");

			host.closeConnection();
			// Set after closeConnection, which clears running only when a connection was open.
			host.running = false;
			host.listener.onDisconnected();
		}
	}
}
