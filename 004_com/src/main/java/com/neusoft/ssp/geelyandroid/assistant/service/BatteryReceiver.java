/*
 * Tracks the battery level from ACTION_BATTERY_CHANGED in DownloadConfig.batteryLevel, 1 above 30%
 * and 2 at or below, and re-applies the download setting through service.wifiReceiver on a
 * downward crossing.
 */
package com.neusoft.ssp.geelyandroid.assistant.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.neusoft.ssp.geelyandroid.assistant.data.DownloadConfig;

class BatteryReceiver extends BroadcastReceiver {
	final AssisCheryService service;

	BatteryReceiver(AssisCheryService assisCheryService) {
		this.service = assisCheryService;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
			// A missing extra reads as 0 and counts as low.
			int level = intent.getIntExtra("level", 0);

			// Re-apply the download setting once when the level first drops to 30% or below
			if (30 >= level) {
				// Example: 31 sets 1; a following 30 sees 1, calls applyDownloadSetting, then sets
				// 2; a later 25 calls nothing.
				if (DownloadConfig.batteryLevel == 1) {
					service.wifiReceiver.applyDownloadSetting(AssisCheryService.appContext);
				}
				DownloadConfig.batteryLevel = 2;
				Log.i("zhang", "Constants.batteryLevel========="
						+ DownloadConfig.batteryLevel);
			} else {
				DownloadConfig.batteryLevel = 1;
			}
		}
	}
}
