package com.neusoft.ssp.qdriver.assistant;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/**
 * Logging-only connection for the message service.
 */
class MainActivityClosure3 implements ServiceConnection {

	final MainActivity activity;

	MainActivityClosure3(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void onServiceDisconnected(ComponentName componentname) {
		Log.v("linkdev", "message serviceMessageDisconnected");
	}

	public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
		Log.v("linkdev", "message serviceMessageConnected");
	}
}
