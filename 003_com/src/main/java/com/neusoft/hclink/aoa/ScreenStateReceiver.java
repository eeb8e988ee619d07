package com.neusoft.hclink.aoa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Maps screen on, off and unlock to touch events 2, 1 and 3, and pauses or resumes the transfer to
 * match.
 */
class ScreenStateReceiver extends BroadcastReceiver {
	final ScmanagerServer server;
	private String lastAction = null;

	ScreenStateReceiver(ScmanagerServer server) {
		this.server = server;
	}

	@Override
	public void onReceive(Context context, Intent paramIntent) {
		lastAction = paramIntent.getAction();
		if ("android.intent.action.SCREEN_ON".equals(lastAction)) {
			DebugLog.d("screen1===========", "开屏");
			server.transfer.sendTouchEvent(2);
			// When the screen comes on, the transfer resumes only if the screen state is 1;
			// otherwise it stays paused.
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
			int i = server.linkManager.getConnectState();
			DebugLog.d("screen1===========", i + "");
			// While connected, screen off stops the orientation service and unlock starts it
			// again.
			if (i == 1) {
				Intent localIntent = new Intent();
				localIntent
						.setAction("com.neusoft.hclink.screencontrol.HorizontalScreenService");
				localIntent.setPackage(context.getPackageName());
				server.stopService(localIntent);
			}
			server.pauseTransfer();
		} else if ("android.intent.action.USER_PRESENT".equals(this.lastAction)) {
			DebugLog.d("screen1===========", "解锁");
			server.transfer.sendTouchEvent(3);
			int i = this.server.linkManager.getConnectState();
			DebugLog.d("screen1===========", i + "");
			if (i == 1) {
				Intent localIntent2 = new Intent();
				localIntent2
						.setAction("com.neusoft.hclink.screencontrol.HorizontalScreenService");
				localIntent2.setPackage(context.getPackageName());
				server.startService(localIntent2);
			}

		}
	}

}
