package com.neusoft.ssp.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Keeps CallService's call flags in step with the phone's call state.
 */
class PhoneStateHandler extends PhoneStateListener {
	final CallService service;

	PhoneStateHandler(CallService service) {
		this.service = service;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		service.isRinging = state == TelephonyManager.CALL_STATE_RINGING;
		service.isOffHook = state == TelephonyManager.CALL_STATE_OFFHOOK;
		service.isIdle = state == TelephonyManager.CALL_STATE_IDLE;
		if (service.isIdle) {
			service.isCallActive = false;
		}
	}
}
