/*
 * Callback registered through JNI_SSP_MainAPP_vRegisterCB_Disconnect; MainActivity supplies an
 * empty one.
 */
package com.neusoft.sspmain;

public interface JNIInterfaceDisconnect {
	public abstract void SSPMainDisconnect();
}
