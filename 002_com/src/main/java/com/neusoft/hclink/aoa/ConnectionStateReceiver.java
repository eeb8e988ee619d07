/*
 * Answers the connection-state request broadcast: when the package extra equals one fixed package
 * name it broadcasts the connected action with a head-unit screen type of 0, and any other
 * requester gets no reply.
 */
package com.neusoft.hclink.aoa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ConnectionStateReceiver extends BroadcastReceiver {
	final ScmanagerServer server;
	
	ConnectionStateReceiver(ScmanagerServer server) {
		this.server = server;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("HCLink.action.request.connection.state")) {
			String packageName = intent.getStringExtra("package");
			Logger.logEvent("apppkgname==", packageName);
			// A missing package extra is null, which the constant-first equals treats as no match.
			if ("com.sogou.map.android.sogounav".equals(packageName)) {
				Intent subIntent = new Intent();
				subIntent.setAction("HCLink.action.connected");
				subIntent.putExtra("HeadUnit.screen.type", 0);
				context.sendBroadcast(subIntent);
				Logger.logEvent("res==com.sogou.map.android.sogounav", "0");
			} 
		} 
	}
}
