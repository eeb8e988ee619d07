/*
 * UI-thread step posted by ConnectionStateListener.connectFailed. When
 * AssisServiceClient.usbConnectFlag is false, it closes the LogoPageSuccessActivity instance if
 * one exists. It then always calls initAssisApi on MainActivity again.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.util.Log;

import com.neusoft.ssp.assis2.AssisServiceClient;
import com.neusoft.ssp.caandroidcar.assistant.LogoPageSuccessActivity;

class ConnectFailedRunnable implements Runnable {

	final ConnectionStateListener listener;

	ConnectFailedRunnable(ConnectionStateListener connectionStateListener) {
		listener = connectionStateListener;
	}

	public void run() {
		Log.e("AssistantLog", (new StringBuilder("Wifi模式下: connectFailed回来了: usbConnectFlag: ")).append(
				AssisServiceClient.usbConnectFlag).toString());
		// The null check skips finish when getInstance returns no page.
		if (!AssisServiceClient.usbConnectFlag && LogoPageSuccessActivity.getInstance() != null) {
			LogoPageSuccessActivity.getInstance().finish();
			Log.e("AssistantLog", "connectFailed回来了: UsbSuccessActivity finish()了 ");
		}
		listener.activity.initAssisApi();
	}
}
