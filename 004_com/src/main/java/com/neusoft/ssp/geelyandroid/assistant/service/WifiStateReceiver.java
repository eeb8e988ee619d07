/*
 * Only logs Wi-Fi connect and disconnect, read from the NetworkInfo extra of CONNECTIVITY_ACTION;
 * other network types and states pass silently, and no shared state changes.
 */
package com.neusoft.ssp.geelyandroid.assistant.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

class WifiStateReceiver extends BroadcastReceiver {
	final AssisCheryService service;

	WifiStateReceiver(AssisCheryService assisCheryService) {
		this.service = assisCheryService;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		ConnectivityManager conn = (ConnectivityManager) AssisCheryService.appContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			NetworkInfo networkInfo = (NetworkInfo) intent
					.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

			// State and type are checked together, so a mobile connect logs nothing and a Wi-Fi
			// state such as CONNECTING falls through to the second check.
			if (networkInfo.getState() == NetworkInfo.State.CONNECTED
					&& networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				Log.v("cn", "wifi connected");

			} else {

				if (networkInfo.getState() == NetworkInfo.State.DISCONNECTED
						&& networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {

					Log.v("cn", "wifi disconnected");
				}
			}
		}
	}

}
