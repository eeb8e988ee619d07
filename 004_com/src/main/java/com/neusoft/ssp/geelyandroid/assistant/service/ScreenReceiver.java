/*
 * On screen-off, ends the current app session the same way the home-key receiver does: it cancels
 * the timers, stops the screen service, sends replyAppExitToCar and clears currentAppId and
 * started. Screen-on only logs.
 */
package com.neusoft.ssp.geelyandroid.assistant.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class ScreenReceiver extends BroadcastReceiver {
	final AssisCheryService service;

	ScreenReceiver(AssisCheryService assisCheryService) {
		this.service = assisCheryService;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_SCREEN_OFF.equals(action)) {

			Log.v("xy", "锁屏了");

			// Same guard as the home-key path: only an active session with a non-empty
			// currentAppId is ended.
			if (!"".equals(service.currentAppId) && service.started) {

				if (service.timer != null) {
					service.timer.cancel();

				}

				if (service.timerTask != null) {
					service.timerTask.cancel();

				}
				Log.v("xy", "锁屏了 stop ml");

				service.stopScreenService();
				AssisCheryService.assistantApi
						.replyAppExitToCar(service.currentAppId);
				service.currentAppId = "";
				service.started = false;
			}
		}
		if (Intent.ACTION_SCREEN_ON.equals(action)) {
			Log.v("xy", "锁屏开了");

		}
	}

}
