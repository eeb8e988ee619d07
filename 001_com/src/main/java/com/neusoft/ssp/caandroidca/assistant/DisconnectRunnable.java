/*
 * UI-thread step posted by ConnectionStateListener.disConnect. When usbConnectFlag is false, it
 * closes any LogoPageSuccessActivity instance. It then sets MainActivity.usageHelper from
 * AssistantReporter, calls refreshLinkEnd and reruns initAssisApi.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.util.Log;

import com.neusoft.ssp.assis2.AssisServiceClient;
import com.neusoft.ssp.caandroidcar.assistant.LogoPageSuccessActivity;

class DisconnectRunnable implements Runnable {

	final ConnectionStateListener listener;

	DisconnectRunnable(ConnectionStateListener connectionStateListener) {
		listener = connectionStateListener;
	}

	public void run() {
		Log.e("AssistantLog", (new StringBuilder("Wifi模式下: disConnect回来了: usbConnectFlag: ")).append(
				AssisServiceClient.usbConnectFlag).toString());
		if (!AssisServiceClient.usbConnectFlag && LogoPageSuccessActivity.getInstance() != null) {
			LogoPageSuccessActivity.getInstance().finish();
			Log.e("AssistantLog", "Wifi模式下: disConnect回来了: UsbSuccessActivity finish()了");
		}
		// The helper is fetched again here instead of relying on the field already being set.
		listener.activity.usageHelper = com.neusoft.ssp.caandroidcar.assistant.util.AssistantReporter
				.getInstance(MainActivity.appContext);
		listener.activity.usageHelper.refreshLinkEnd();
		listener.activity.initAssisApi();
	}
}
