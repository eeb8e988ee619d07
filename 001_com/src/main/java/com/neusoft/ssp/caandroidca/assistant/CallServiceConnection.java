package com.neusoft.ssp.caandroidca.assistant;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

// 电话
class CallServiceConnection implements ServiceConnection {

	final MainActivity activity;

	CallServiceConnection(MainActivity mainactivity) {
		activity = mainactivity;
	}

	/**
	 * Only logs; the binder is not kept.
	 */
	public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
		Log.e("ServiceLog", "serviceCallConnection onServiceConnected");
	}

	public void onServiceDisconnected(ComponentName componentname) {
		Log.e("ServiceLog", "serviceCallConnection onServiceDisconnected");
	}
}
