/*
 * Switches the link between its normal transfer and a separate session when the app-filter
 * broadcast arrives, but only while the link manager reports screen state 1. Extra value 1 pauses
 * transfer and opens the session, and value 2 reverses this. The server's connectionAlive and
 * sessionOpen flags act as a toggle, so each direction runs once per switch.
 */
package com.neusoft.hclink.aoa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AppFilterReceiver extends BroadcastReceiver {
	final ScmanagerServer server;

	AppFilterReceiver(ScmanagerServer server) {
		this.server = server;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.neusoft.hclink.appfilter")) {
			int intentId = intent.getIntExtra("com.neusoft.hclink.appfilter", 0);
			if (server.linkManager.getScreenState() != 1) {
				return;
			}
			if (intentId == 1) {
				if (!server.connectionAlive) {
					return;
				}
				// Steps run as pause, start session, wait 100 ms, start receiving; the value-2
				// branch undoes them in mirrored order: stop receiving, wait, resume, stop
				// session.
				server.transfer.pause();
				server.transfer.startSession();
				try {
					Thread.sleep(100L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				server.transfer.startReceiving();
				server.connectionAlive = false;
				server.sessionOpen = true;
				DebugLog.d("appfilter=======", "pause");

			} else if (intentId == 2) {
				if (!server.sessionOpen) {
					return;
				}
				server.transfer.stopReceiving();
				try {
					Thread.sleep(100L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				server.transfer.resume();
				server.transfer.stopSession();
				server.sessionOpen = false;
				server.connectionAlive = true;
				DebugLog.d("appfilter=======", "continue");
			}
		}
	}
}
