package com.neusoft.sspmain;

public class SSPMainSDK {
	/**
	 * Return codes of iStartServer as checked by MainActivity.
	 */
	public static final int _SSP_OK = 0;
	public static final int _SSP_ERROR = 1;
	
	private static SSPMainSDK s_oObj = null;

	/**
	 * Synchronized so only one instance is ever built.
	 */
	public static synchronized SSPMainSDK getInstance(){
		if(s_oObj == null)
			s_oObj = new SSPMainSDK();
		return s_oObj;
	}
	
	static {
		// Loaded once per class load and in this order; if either library is missing the class
		// fails to initialise, and every native method depends on them.
		System.loadLibrary("hmi_for_hclink");
		System.loadLibrary("SSP_Main");
	}
	
	private SSPMainSDK(){
		
	}
	
	public native int JNI_SSP_MainAPP_iHCInitialize();
	public native int JNI_SSP_MainAPP_iConnectSPP( String macAddress );
	
	public native void JNI_SSP_MainAPP_vRegisterCB_Connect_USB( JNIInterfaceConnect callback );
	public native void JNI_SSP_MainAPP_vRegisterCB_Disconnect( JNIInterfaceDisconnect callback );
	public native void JNI_SSP_MainAPP_vRegisterCB_MirrorState( JNIInterfaceMirrorState callback );
	public native void JNI_SSP_MainAPP_vRegisterCB_ScreenState( JNIInterfaceScreenState callback );
	public native void JNI_SSP_MainAPP_vRegisterCB_USBConnectFailed( JNIInterfaceUSBConnectFailed callback );
	public native void JNI_SSP_MainAPP_vRegisterCB_Connect_WIFI( JNIInterfaceConnect_wifi callback );
	public native void JNI_SSP_MainAPP_vRegisterCB_Disconnect_WIFI( JNIInterfaceDisconnect_wifi callback );
	
	public native int JNI_SSP_MainAPP_iRequestMirrorOn();
	public native int JNI_SSP_MainAPP_iRequestMirrorOff();

	public native void JNI_SSP_MainApp_vStartSubAPP(String app_id);

	public native void JNI_SSP_MainAPP_vSwitchUSBchannel();
	public native void JNI_SSP_MainAPP_vNotSwitchUSBchannel();
	
	public native void JNI_SSP_MainApp_UnInit();
	
	public native int JNI_SSP_MainAPP_iStartServer();
	
}
