/*
 * Connection callbacks for the message service binding. Connect and disconnect each write one
 * verbose ConnLog line and do nothing else.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class MessageServiceConnection implements ServiceConnection {

	final MainActivity activity;

	MessageServiceConnection(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
		Log.v("ConnLog","message serviceMessageConnected");
	}

	public void onServiceDisconnected(ComponentName componentname) {
		Log.v("ConnLog","message serviceMessageDisconnected");
	}
}
