/*
 * Single entry point to the main link library: initializing the class loads two native libraries,
 * and every instance method forwards unchanged to the SSPMainLink method of the same name. The
 * methods fall into setup, callback registration, mirror and USB channel control, and teardown.
 */
package com.neusoft.sspmain;

public class SSPMainSDK {
	/**
	 * Status codes that MainActivity compares with the result of JNI_SSP_MainAPP_iStartServer; it
	 * handles any other value in a separate branch.
	 */
	public static final int _SSP_OK = 0;
	public static final int _SSP_ERROR = 1;
	
	private static SSPMainSDK s_oObj = null;

	/**
	 * Synchronized lazy singleton: the first call creates the instance and later calls return that
	 * same instance.
	 */
	public static synchronized SSPMainSDK getInstance(){
		if(s_oObj == null)
			s_oObj = new SSPMainSDK();
		return s_oObj;
	}
	
	static {
		// The native link libraries (libhmi_for_hclink.so, libSSP_Main.so) are in no part; the
		// natives below are played by the stand-in SSPMainLink (stubs/).
		SSPMainLink.loadLibrary("hmi_for_hclink");
		SSPMainLink.loadLibrary("SSP_Main");
	}
	
	/**
	 * Private, so instances come only from getInstance.
	 */
	private SSPMainSDK(){
		
	}
	
	public int JNI_SSP_MainAPP_iHCInitialize() { return SSPMainLink.JNI_SSP_MainAPP_iHCInitialize(); }
	public int JNI_SSP_MainAPP_iConnectSPP(String macAddress) { return SSPMainLink.JNI_SSP_MainAPP_iConnectSPP(macAddress); }
	
	/**
	 * Each register method hands its callback straight to SSPMainLink; this class holds no field
	 * for it.
	 */
	public void JNI_SSP_MainAPP_vRegisterCB_Connect_USB(JNIInterfaceConnect callback) { SSPMainLink.JNI_SSP_MainAPP_vRegisterCB_Connect_USB(callback); }
	public void JNI_SSP_MainAPP_vRegisterCB_Disconnect(JNIInterfaceDisconnect callback) { SSPMainLink.JNI_SSP_MainAPP_vRegisterCB_Disconnect(callback); }
	public void JNI_SSP_MainAPP_vRegisterCB_MirrorState(JNIInterfaceMirrorState callback) { SSPMainLink.JNI_SSP_MainAPP_vRegisterCB_MirrorState(callback); }
	public void JNI_SSP_MainAPP_vRegisterCB_ScreenState(JNIInterfaceScreenState callback) { SSPMainLink.JNI_SSP_MainAPP_vRegisterCB_ScreenState(callback); }
	public void JNI_SSP_MainAPP_vRegisterCB_USBConnectFailed(JNIInterfaceUSBConnectFailed callback) { SSPMainLink.JNI_SSP_MainAPP_vRegisterCB_USBConnectFailed(callback); }
	public void JNI_SSP_MainAPP_vRegisterCB_Connect_WIFI(JNIInterfaceConnect_wifi callback) { SSPMainLink.JNI_SSP_MainAPP_vRegisterCB_Connect_WIFI(callback); }
	public void JNI_SSP_MainAPP_vRegisterCB_Disconnect_WIFI(JNIInterfaceDisconnect_wifi callback) { SSPMainLink.JNI_SSP_MainAPP_vRegisterCB_Disconnect_WIFI(callback); }
	
	public int JNI_SSP_MainAPP_iRequestMirrorOn() { return SSPMainLink.JNI_SSP_MainAPP_iRequestMirrorOn(); }
	public int JNI_SSP_MainAPP_iRequestMirrorOff() { return SSPMainLink.JNI_SSP_MainAPP_iRequestMirrorOff(); }

	public void JNI_SSP_MainApp_vStartSubAPP(String app_id) { SSPMainLink.JNI_SSP_MainApp_vStartSubAPP(app_id); }

	public void JNI_SSP_MainAPP_vSwitchUSBchannel() { SSPMainLink.JNI_SSP_MainAPP_vSwitchUSBchannel(); }
	public void JNI_SSP_MainAPP_vNotSwitchUSBchannel() { SSPMainLink.JNI_SSP_MainAPP_vNotSwitchUSBchannel(); }
	
	public void JNI_SSP_MainApp_UnInit() { SSPMainLink.JNI_SSP_MainApp_UnInit(); }
	
	public int JNI_SSP_MainAPP_iStartServer() { return SSPMainLink.JNI_SSP_MainAPP_iStartServer(); }
	
}
