/*
 * Callback registered through SSPMainSDK.JNI_SSP_MainAPP_vRegisterCB_Connect_USB, invoked with no
 * arguments.
 */
package com.neusoft.sspmain;

public interface JNIInterfaceConnect {
	public abstract void SSPMainConnect();
}
