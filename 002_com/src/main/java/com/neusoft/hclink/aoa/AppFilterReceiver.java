/*
 * Handles the app-filter broadcast, whose integer extra is a command: 1 pauses the link and 2
 * resumes it, both only while getDpi returns 1. The enabled and ready flags on ScmanagerServer
 * make the two commands alternate, so a repeated pause or resume is ignored.
 */
package com.neusoft.hclink.aoa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AppFilterReceiver extends BroadcastReceiver {
	final ScmanagerServer server;
	
	AppFilterReceiver(ScmanagerServer server) {
		this.server = server;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.neusoft.hclink.appfilter")) {
			int intentId = intent.getIntExtra("com.neusoft.hclink.appfilter", 0);
			if (server.statusController.getDpi() == 1) {
				if (intentId == 1) {
					if (server.enabled) {
						server.linkManager.pauseScheduler();
						server.linkManager.requestExit();
						try {
							// Sleeps 100 ms between the exit request and startReceive, blocking
							// the thread that delivers the broadcast for that time.
							Thread.sleep(100L);
						} catch (InterruptedException e) {
							e.printStackTrace();
						} 
						server.linkManager.startReceive();
						server.enabled = false;
						server.ready = true;
						Logger.logEvent("appfilter=======", "pause");
					} 
				} else if (intentId == 2) {
					if (server.ready) {
						server.linkManager.stopReceive();
						try {
							Thread.sleep(100L);
						} catch (InterruptedException e) {
							e.printStackTrace();
						} 
						server.linkManager.resumeScheduler();
						server.linkManager.resumeMirroring();
						server.ready = false;
						server.enabled = true;
						Logger.logEvent("appfilter=======", "continue");
					} 
				} 
			} 
		} 
	}
}
