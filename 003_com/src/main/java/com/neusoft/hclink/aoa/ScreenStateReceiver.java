/*
 * Reacts to system screen broadcasts by sending a touch event code to the peer: 2 for screen on, 1
 * for screen off, 3 for unlock. It then pauses or resumes transfer, or stops or starts the
 * horizontal-screen service. The service is stopped on screen off and started on unlock only when
 * the connect state is 1.
 */
package com.neusoft.hclink.aoa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenStateReceiver extends BroadcastReceiver {
	final ScmanagerServer server;
	/**
	 * Holds only the action of the broadcast being handled; each onReceive overwrites it.
	 */
	private String lastAction = null;

	ScreenStateReceiver(ScmanagerServer server) {
		this.server = server;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		lastAction = intent.getAction();
		if ("android.intent.action.SCREEN_ON".equals(lastAction)) {
			DebugLog.d("screen1===========", "开屏");
			server.transfer.sendTouchEvent(2);
			// Screen state 1 resumes transfer; any other value pauses it, so after the screen
			// turns on, the link runs only when that state allows.
			if (server.linkManager.getScreenState() == 1) {
				server.resumeTransfer();
				DebugLog.d("screen1===========", "开屏-linkContinue");
				return;
			}
			server.pauseTransfer();
			DebugLog.d("screen1===========", "开屏-linkPause");
		} else if ("android.intent.action.SCREEN_OFF".equals(this.lastAction)) {
			DebugLog.d("screen1===========", "锁屏");
			server.transfer.sendTouchEvent(1);
			int connectState = server.linkManager.getConnectState();
			DebugLog.d("screen1===========", connectState + "");
			if (connectState == 1) {
				Intent stopIntent = new Intent();
				stopIntent
						.setAction("com.neusoft.hclink.screencontrol.HorizontalScreenService");
				stopIntent.setPackage(context.getPackageName());
				server.stopService(stopIntent);
			}
			// Screen off pauses transfer whatever the connect state is.
			server.pauseTransfer();
		} else if ("android.intent.action.USER_PRESENT".equals(this.lastAction)) {
			DebugLog.d("screen1===========", "解锁");
			server.transfer.sendTouchEvent(3);
			int connectState = this.server.linkManager.getConnectState();
			DebugLog.d("screen1===========", connectState + "");
			// The unlock branch starts the service but neither pauses nor resumes transfer.
			if (connectState == 1) {
				Intent startIntent = new Intent();
				startIntent
						.setAction("com.neusoft.hclink.screencontrol.HorizontalScreenService");
				startIntent.setPackage(context.getPackageName());
				server.startService(startIntent);
			}

		}
	}

}
