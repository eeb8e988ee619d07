package com.neusoft.ssp.assis2.core;

/**
 * Result of the Wi-Fi link to the car: LinkListener's connect calls, without the device list.
 */
public interface ConnectCallback {
	void connectSuccess();

	void connectFailed();

	void disConnect();
}
