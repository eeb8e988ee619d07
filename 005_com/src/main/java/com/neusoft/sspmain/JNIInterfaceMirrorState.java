/*
 * Callback registered through JNI_SSP_MainAPP_vRegisterCB_MirrorState, receiving an int mirror
 * on/off value.
 */
package com.neusoft.sspmain;

public interface JNIInterfaceMirrorState {
	public abstract void SSPMainMirrorState(int MirrorOnOrOff);
}
