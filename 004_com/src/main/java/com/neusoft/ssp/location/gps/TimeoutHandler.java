/*
 * Runs on the Looper of the thread that created it. For message code 1 from TimeoutTask it calls
 * the request listener's onReflash, if a listener is set; other codes are ignored.
 */
package com.neusoft.ssp.location.gps;

import android.os.Handler;
import android.os.Message;

class TimeoutHandler extends Handler {
	final LocationRequest request;

	TimeoutHandler(LocationRequest request) {
		super();
		this.request = request;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0: {
				break;
			}
			case 1: {
				if (request.listener != null) {
					request.listener.onReflash();
				}
				break;
			}
			default:
				break;
		}
		super.handleMessage(msg);
	}
}
