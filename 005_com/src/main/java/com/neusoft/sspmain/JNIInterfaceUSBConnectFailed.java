/*
 * Callback registered through JNI_SSP_MainAPP_vRegisterCB_USBConnectFailed, receiving an int
 * failure type.
 */
package com.neusoft.sspmain;

public interface JNIInterfaceUSBConnectFailed {
	public abstract void SSPMainUSBConnectFailed(int type);
}
