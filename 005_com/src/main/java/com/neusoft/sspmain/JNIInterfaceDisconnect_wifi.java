/*
 * Callback registered through JNI_SSP_MainAPP_vRegisterCB_Disconnect_WIFI, invoked with no
 * arguments.
 */
package com.neusoft.sspmain;

public interface JNIInterfaceDisconnect_wifi {
	public abstract void SSPMainWIFIDisconnect();
}
