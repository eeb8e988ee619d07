/*
 * Activity that shows the main layout and binds to the message service when it is created. The
 * connection callbacks only log, so the binder is never kept.
 */
package com.neusoft.ssp.message;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public class MainActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// Binds by the service's action string, within this package (an implicit service intent is
		// refused since Android 5).
		Intent smsIntent = new Intent("com.neusoft.ssp.message.MessageService").setPackage(getPackageName());
		// BIND_AUTO_CREATE starts the service if it is not already running.
		bindService(smsIntent, smsConnection, Context.BIND_AUTO_CREATE); 
	}
	
	/**
	 * Both callbacks log under the tag "xy" and change no state.
	 */
	private ServiceConnection smsConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.v("xy", "smsConnection onServiceDisconnected");
		}
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.v("xy", "smsConnection onServiceConnected");
		}
	};
}
