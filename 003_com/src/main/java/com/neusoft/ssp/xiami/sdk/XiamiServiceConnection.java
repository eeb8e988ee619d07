/*
 * Receives the bind and unbind callbacks for a service and only logs them under the xmdebug tag.
 * The IBinder passed on connect is not stored anywhere.
 */
package com.neusoft.ssp.xiami.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class XiamiServiceConnection implements ServiceConnection {
	final MainActivity activity;

	XiamiServiceConnection(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		Log.v("xmdebug", "xiamiConnection onServiceConnected");
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
		Log.v("xmdebug", "xiamiConnection onServiceDisconnected");
	}

}
