/*
 * Ends the current app session when the home key is pressed. On ACTION_CLOSE_SYSTEM_DIALOGS with
 * reason homekey it cancels the service timers, stops the screen service, tells the car the app
 * exited, and clears currentAppId and started.
 */
package com.neusoft.ssp.geelyandroid.assistant.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

class HomeKeyReceiver extends BroadcastReceiver {
	final AssisCheryService service;

	HomeKeyReceiver(AssisCheryService assisCheryService) {
		this.service = assisCheryService;
	}

	String reasonExtra = "reason"; // 原因key
	String homeKeyReason = "homekey"; // 短按home键原因值
	String recentAppsReason = "recentapps"; // 长按home键原因值

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
			String reason = intent.getStringExtra(reasonExtra);
			if (TextUtils.equals(reason, homeKeyReason)) {
				Log.v("xy", "表示按了home键,程序到了后台");

				// Acts only while an app opened through notifyAppOpen is still current; an empty
				// currentAppId or a false started skips everything.
				if (!"".equals(service.currentAppId) && service.started) {

					if (service.timer != null) {
						service.timer.cancel();

					}

					if (service.timerTask != null) {
						service.timerTask.cancel();

					}
					Log.v("xy", "home stop ml");

					service.stopScreenService();
					AssisCheryService.assistantApi
							.replyAppExitToCar(service.currentAppId);
					service.currentAppId = "";
					service.started = false;
				}

			} else if (TextUtils.equals(reason, recentAppsReason)) {

				// The recent-apps reason only logs.
				Log.v("xy", "表示长按home键,显示最近使用的程序列表");
			}
		}
	}
}
