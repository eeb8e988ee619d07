/*
 * Receives connection callbacks from the assistant client and routes each one to MainActivity. The
 * UI work is posted through runOnUiThread as a matching Runnable. Then the timer is started on
 * success and cancelled on failure or disconnect.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.util.Log;

import com.neusoft.ssp.assis2.core.ConnectCallback;

class ConnectionStateListener implements ConnectCallback {

	final MainActivity activity;

	ConnectionStateListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public void connectFailed() {
		Log.e("ConnLog", "connectFailed");
		// runOnUiThread runs the Runnable at once only on the UI thread and otherwise queues it,
		// so cancelTimer may run before it.
		activity.runOnUiThread(new ConnectFailedRunnable(this));
		activity.cancelTimer();
	}

	@Override
	public void connectSuccess() {
		Log.v("ConnLog", "connectSuccess");
		activity.runOnUiThread(new ConnectSuccessRunnable(this));
		activity.startTimer();
	}

	@Override
	public void disConnect() {
		Log.e("ConnLog", "disConnect");
		activity.runOnUiThread(new DisconnectRunnable(this));
		activity.cancelTimer();
	}
}
