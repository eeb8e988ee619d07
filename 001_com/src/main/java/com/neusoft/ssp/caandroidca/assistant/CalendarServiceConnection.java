/*
 * Receives the bind callbacks for the connection logged as serviceCalendarConnection. Each
 * callback writes one error-level line under the ServiceLog tag and does nothing else.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

// 日程
class CalendarServiceConnection implements ServiceConnection {

	final MainActivity activity;

	CalendarServiceConnection(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
		Log.e("ServiceLog", "serviceCalendarConnection onServiceConnected");
	}

	public void onServiceDisconnected(ComponentName componentname) {
		Log.e("ServiceLog", "serviceCalendarConnection onServiceDisconnected");
	}
}
