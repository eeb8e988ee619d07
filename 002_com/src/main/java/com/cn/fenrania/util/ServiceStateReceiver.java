package com.cn.fenrania.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Recomputes notInAirplaneMode each time the phone's service state changes.
 */
final class ServiceStateReceiver extends BroadcastReceiver {
	final SimStateMonitor owner;

	ServiceStateReceiver(SimStateMonitor monitor) {
		owner = monitor;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("android.intent.action.SERVICE_STATE".equals(intent.getAction())) {
			int state = Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0);
			SimStateMonitor.notInAirplaneMode = state != 1;
		}
	}
}
