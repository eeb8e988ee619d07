package com.neusoft.ssp.qdriver.assistant;

import android.util.Log;

import com.neusoft.ssp.assis2.core.LinkListener;

import java.util.HashMap;
import java.util.List;

class MainActivityClosure10 implements LinkListener {
	
	final MainActivity activity;

	MainActivityClosure10(MainActivity mainactivity) {
		activity = mainactivity;
	}

	/**
	 * Receives link events and drives the main screen from the link state.
	 */
	public void refreshList(List<HashMap<String, Object>> list) {
		Log.v("linkdev", "refreshList");
	}

	public void connectFailed() {
		Log.v("linkdev", "connectFailed");
		// Listener callbacks may arrive off the UI thread, so activity finishing and UI work are
		// posted to it.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (UsbSuccessActivity.getInstance() != null) {
					UsbSuccessActivity.getInstance().finish();
				}
				activity.connectAccept();
			}
		});
		// Runs on the calling thread right away, so it may happen before the posted Runnable.
		activity.timeCancel();
	}

	public void connectSuccess() {
		Log.v("linkdev", "connectSuccess");
		activity.runOnUiThread(new Runnable() {
			public void run() {
			}
		});
		// Wifi state polling starts only once the link is up.
		activity.startListerWifiState();
	}

	public void disConnect() {
		Log.v("linkdev", "disConnect");
		// Same teardown as a failed connection: close the success screen if one exists, then
		// return to the accept state.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (UsbSuccessActivity.getInstance() != null) {
					UsbSuccessActivity.getInstance().finish();
				}
				activity.connectAccept();
			}
		});
		activity.timeCancel();
	}
}
