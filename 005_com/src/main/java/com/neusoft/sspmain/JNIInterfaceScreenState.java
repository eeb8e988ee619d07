/*
 * Callback registered through JNI_SSP_MainAPP_vRegisterCB_ScreenState, receiving an int screen
 * on/off value.
 */
package com.neusoft.sspmain;

public interface JNIInterfaceScreenState {
	public abstract void SSPMainScreenState(int ScreenOnOrOff);
}
