package com.neu.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Has the monitor read the SIM and airplane-mode state again each time the service state changes.
 */
final class ServiceStateReceiver extends BroadcastReceiver {
	final SimStateMonitor owner;

	ServiceStateReceiver(SimStateMonitor monitor) {
		owner = monitor;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("android.intent.action.SERVICE_STATE".equals(intent.getAction())) {
			owner.refreshState();
		}
	}
}
