/*
 * Forwards any broadcast it receives, whatever its action, to onBluetoothStateChanged; the
 * registering filter alone decides which broadcasts arrive.
 */
package com.neusoft.hclink.aoa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ServiceRestartReceiver extends BroadcastReceiver {
	final ScmanagerServer server;
	
	ServiceRestartReceiver(ScmanagerServer server) {
		this.server = server;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		server.onBluetoothStateChanged();
	}
}
