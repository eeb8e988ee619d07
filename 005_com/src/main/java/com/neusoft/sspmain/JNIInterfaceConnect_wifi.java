/*
 * Callback registered through JNI_SSP_MainAPP_vRegisterCB_Connect_WIFI; it receives one int named
 * UsbOrSpp.
 */
package com.neusoft.sspmain;

public interface JNIInterfaceConnect_wifi {
	public abstract void SSPMainConnect_wifi(int UsbOrSpp);
}
