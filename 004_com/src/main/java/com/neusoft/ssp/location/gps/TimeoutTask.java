/*
 * Runs on the request's Timer thread when the timeout elapses and posts message code 1 to the
 * request's handler thread.
 */
package com.neusoft.ssp.location.gps;

import android.os.Message;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {
	final LocationRequest request;

	TimeoutTask(LocationRequest request) {
		this.request = request;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 1; 	// a timeout message
		request.handler.sendMessage(message);
	}
}
