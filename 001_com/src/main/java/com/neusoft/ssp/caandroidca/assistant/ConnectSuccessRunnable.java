/*
 * UI-thread step posted by ConnectionStateListener.connectSuccess. If
 * AssisServiceClient.usbConnectFlag is false, it opens LogoPageSuccessActivity through
 * ActivityUtil. When the flag is true, it only logs.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.util.Log;

import com.neusoft.ssp.assis2.AssisServiceClient;
import com.neusoft.ssp.caandroidcar.assistant.util.ActivityUtil;

class ConnectSuccessRunnable implements Runnable {

	final ConnectionStateListener listener;

	ConnectSuccessRunnable(ConnectionStateListener connectionStateListener) {
		listener = connectionStateListener;
	}

	public void run() {
		Log.e("AssistantLog", (new StringBuilder("Wifi模式下: connectSuccess回来了: usbConnectFlag: ")).append(
				AssisServiceClient.usbConnectFlag).toString());
		// This is the same flag condition under which ConnectFailedRunnable and DisconnectRunnable
		// close that page.
		if (!AssisServiceClient.usbConnectFlag) {
			ActivityUtil.startActivity(listener.activity, com.neusoft.ssp.caandroidcar.assistant.LogoPageSuccessActivity.class, null, false);
			Log.e("AssistantLog", "Wifi模式下: connectSuccess回来了: 进入UsbSuccessActivity了");
		}
	}
}
