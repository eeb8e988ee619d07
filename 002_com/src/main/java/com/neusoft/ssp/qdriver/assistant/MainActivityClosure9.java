package com.neusoft.ssp.qdriver.assistant;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/**
 * Logging-only connection for the weather service.
 */
class MainActivityClosure9 implements ServiceConnection {
	
	final MainActivity activity;

	MainActivityClosure9(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void onServiceDisconnected(ComponentName componentname) {
		Log.v("svcdev", "weatherConnection onServiceDisconnected");
	}

	public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
		Log.v("svcdev", "weatherConnection onServiceConnected");
	}
}
