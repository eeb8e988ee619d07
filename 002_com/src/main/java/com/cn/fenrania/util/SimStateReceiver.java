package com.cn.fenrania.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Recomputes simReady each time the SIM state changes.
 */
final class SimStateReceiver extends BroadcastReceiver {
	final SimStateMonitor owner;

	SimStateReceiver(SimStateMonitor monitor) {
		owner = monitor;
	}

	@Override
	public final void onReceive(Context context, Intent receiver) {
		if ((receiver.getAction()).equals("android.intent.action.SIM_STATE_CHANGED")) {
			// Cases 0 to 4 fall through to default and then break, so any state other than 5 ends
			// with simReady false. State 5 sets it true and returns.
			switch (SimStateMonitor.telephony.getSimState()) {
			case 1:
				SimStateMonitor.simReady = false;
			case 2:
				SimStateMonitor.simReady = false;
			case 3:
				SimStateMonitor.simReady = false;
			case 4:
				SimStateMonitor.simReady = false;
			case 0:
				SimStateMonitor.simReady = false;
			default:
				break;
			case 5:
				if (SimStateMonitor.simReady == false) {
					SimStateMonitor.simReady = true;
				}
				return;
			}
			SimStateMonitor.simReady = false;
		}
	}
}
