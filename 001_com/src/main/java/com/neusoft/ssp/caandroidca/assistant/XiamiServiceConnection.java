/*
 * Connection callbacks for the binding logged as xiamiConnection. Each one only writes an
 * error-level ServiceLog line; the component name and binder passed in are not stored.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

// 音乐
class XiamiServiceConnection implements ServiceConnection {

	final MainActivity activity;

	XiamiServiceConnection(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
		Log.e("ServiceLog", "xiamiConnection onServiceConnected");
	}

	public void onServiceDisconnected(ComponentName componentname) {
		Log.e("ServiceLog", "xiamiConnection onServiceDisconnected");
	}
}
