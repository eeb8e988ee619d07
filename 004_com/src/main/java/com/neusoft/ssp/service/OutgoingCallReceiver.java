package com.neusoft.ssp.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Marks CallService's call active when the phone dials out.
 */
class OutgoingCallReceiver extends BroadcastReceiver {
	final CallService service;

	OutgoingCallReceiver(CallService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
			service.isCallActive = true;
		}
	}
}
