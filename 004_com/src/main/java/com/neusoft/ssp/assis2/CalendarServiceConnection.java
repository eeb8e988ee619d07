/*
 * Tracks whether the service bound through SspAssisManager is connected, writing the owner's
 * package-private connected flag from the Android binding callbacks. The IBinder itself is not
 * kept; only the flag changes.
 */
package com.neusoft.ssp.assis2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.neusoft.ssp.assis2.core.AssisLogger;

class CalendarServiceConnection implements ServiceConnection {
	final SspAssisManager owner;

	CalendarServiceConnection(SspAssisManager sspAssisManager) {
		owner = sspAssisManager;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		AssisLogger.log("xy", "calendar onServiceConnected");
		owner.connected = true;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		AssisLogger.log("xy", "calendar onServiceDisconnected");
		owner.connected = false;
	}

}
