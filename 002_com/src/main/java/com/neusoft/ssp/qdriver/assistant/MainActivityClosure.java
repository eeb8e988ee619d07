package com.neusoft.ssp.qdriver.assistant;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/**
 * Service binding callback that only logs connect and disconnect; the binder passed in is never
 * kept.
 */
class MainActivityClosure implements ServiceConnection {
	
	final MainActivity activity;

	MainActivityClosure(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void onServiceDisconnected(ComponentName componentname) {
		Log.v("linkdev", "call onServiceDisconnected");
	}

	public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
		Log.v("linkdev", "call onServiceConnected");
	}
}
