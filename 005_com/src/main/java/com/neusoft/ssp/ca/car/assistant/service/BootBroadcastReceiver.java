/*
 * Writes one verbose log line under the "hq" tag for each broadcast it receives and does nothing
 * else.
 */
package com.neusoft.ssp.ca.car.assistant.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BootBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	Log.v("hq", "开机自动服务自动启动.....");
	}

}
