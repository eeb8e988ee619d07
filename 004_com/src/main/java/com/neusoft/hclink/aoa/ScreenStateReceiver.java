/*
 * Handles screen-on, screen-off and user-present broadcasts. It sends the accessory server a code
 * (2, 1 or 3) and adjusts the link through ScmanagerServer. Screen-on continues the link only when
 * linkState density is 1, and pauses it otherwise. Screen-off always pauses the link and stops the
 * landscape service if landscapeOn is 1. Unlock starts that service again in landscape while the
 * flag is still 1. Other actions are ignored.
 */
package com.neusoft.hclink.aoa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenStateReceiver extends BroadcastReceiver {
	final ScmanagerServer server;
	private String action = null;

	ScreenStateReceiver(ScmanagerServer server) {
		this.server = server;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		action = intent.getAction();
		if (Intent.ACTION_SCREEN_ON.equals(action)) {
			DebugLog.logEvent("screen1===========", "开屏");
                        // PhoneScreenOn
			this.server.accessoryServer.sendScreenState(2);
			if (this.server.linkState.getDensity() == 1) {
				this.server.linkContinue();
				DebugLog.logEvent("screen1===========", "开屏-linkContinue");
			} else {
				this.server.linkPause();
				DebugLog.logEvent("screen1===========", "开屏-linkPause");
			}
		} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        // PhoneScreenOff
			DebugLog.logEvent("screen1===========", "锁屏");
			this.server.accessoryServer.sendScreenState(1);
			int landscapeFlag = this.server.linkState.getLandscapeOn();
			DebugLog.logEvent("screen1===========", String.valueOf(landscapeFlag));
			if (landscapeFlag == 1) {
				Intent service = new Intent();
				service.setAction("com.neusoft.hclink.screencontrol.HorizontalScreenService");
				// Uses the same action and package as LinkState's intents, so it targets the same
				// service.
				service.setPackage(context.getPackageName());
				// linkState's landscapeOn stays 1 here, which is what lets the unlock branch start
				// the service again.
				this.server.stopService(service);
			}

			this.server.linkPause();
		} else if (Intent.ACTION_USER_PRESENT.equals(action)) {

			// 解锁
			DebugLog.logEvent("screen1===========", "解锁");
			this.server.accessoryServer.sendScreenState(3);
			int landscapeFlag = this.server.linkState.getLandscapeOn();// 横竖屏Flag
			DebugLog.logEvent("screen1===========", String.valueOf(landscapeFlag));
			if (landscapeFlag == 1) {
				Intent service = new Intent();
				service.setAction("com.neusoft.hclink.screencontrol.HorizontalScreenService");
				service.putExtra("orientation", "Landscape");
				service.setPackage(context.getPackageName());
				// Sends the same "Landscape" request as enableLandscape, but calls the service
				// directly, so landscapeOn is left unchanged.
				this.server.startService(service);
			}

		}
	}
}
