package com.neusoft.ssp.assis2.core;

import com.neusoft.hclink.aoa.ScmanagerServer;

/**
 * 通过AOA HcLink连接的接口回调
 * Usb connection events
 *
 */
public interface UsbCallback {
	/**
	 * Callbacks for the stages of an AOA USB link: start, server ready, stop, release.
	 */
	void onStart();
	void onServerReady(ScmanagerServer server);
	void onStop();
	void onRelease();
}
