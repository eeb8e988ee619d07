/*
 * Listens for connectivity-change broadcasts on behalf of AssisCheryService and logs when a Wi-Fi
 * network becomes connected; other network states lead to no action.
 */
package com.neusoft.ssp.caandroidcar.assistant.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

class ConnectivityReceiver extends BroadcastReceiver {
	
	final AssisCheryService service;
	
	ConnectivityReceiver(AssisCheryService service) {
		this.service = service;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the connectivity-change action is handled, and the network details come from the
		// NetworkInfo extra carried by that broadcast.
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			NetworkInfo info = (NetworkInfo)intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			if (info.getState() == NetworkInfo.State.CONNECTED && info.getType() == ConnectivityManager.TYPE_WIFI) {
				Log.v("cn", "wifi connected");
			} else if (info.getState() == NetworkInfo.State.DISCONNECTED) {
				info.getType();
			}
		}
	}
};
