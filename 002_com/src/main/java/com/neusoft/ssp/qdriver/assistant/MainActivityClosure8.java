package com.neusoft.ssp.qdriver.assistant;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/**
 * Logging-only connection for this service.
 */
class MainActivityClosure8 implements ServiceConnection {

	final MainActivity activity;

	MainActivityClosure8(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void onServiceDisconnected(ComponentName componentname) {
		Log.v("svcdev", "zakerConnection onServiceDisconnected");
	}

	public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
		Log.v("svcdev", "zakerConnection onServiceConnected");
	}
}
