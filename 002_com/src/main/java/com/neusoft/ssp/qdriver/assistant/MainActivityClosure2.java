package com.neusoft.ssp.qdriver.assistant;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/**
 * Logging-only service connection; the binder is not kept.
 */
class MainActivityClosure2 implements ServiceConnection {
	
	final MainActivity activity;

	MainActivityClosure2(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void onServiceDisconnected(ComponentName componentname) {
		Log.v("svcdev", "xiamiConnection onServiceDisconnected");
	}

	public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
		Log.v("svcdev", "xiamiConnection onServiceConnected");
	}
}
