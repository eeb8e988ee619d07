package com.neusoft.sspmain;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native link libraries libSSP_Main.so and libhmi_for_hclink.so, which are in no
 * part: SSPMainSDK's natives call these methods instead. It keeps the callbacks that the app
 * registers and runs the link server of the head unit. Once the server is started and a phone is
 * in reach (see {@link #phoneInReach}), the phone comes up over Wi-Fi and the Wi-Fi connect
 * callback is told, on the main thread as a native thread's post would be; the phone leaving, or
 * UnInit, tells the disconnect callbacks.
 */
public class SSPMainLink {

	/** A phone that can join the head unit's link (PhoneStandIn plays one). */
	public interface Phone {
		/** 0 for an Android phone, 1 for an iPhone, as SSPMainConnect_wifi reports it. */
		int deviceType();

		void linkUp();

		void linkDown();
	}

	static final List<String> loadedLibraries = new ArrayList<String>();
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	static JNIInterfaceConnect connectUsb;
	static JNIInterfaceDisconnect disconnect;
	static JNIInterfaceMirrorState mirrorState;
	static JNIInterfaceScreenState screenState;
	static JNIInterfaceUSBConnectFailed usbConnectFailed;
	static JNIInterfaceConnect_wifi connectWifi;
	static JNIInterfaceDisconnect_wifi disconnectWifi;

	private static boolean serverStarted = false;
	private static boolean linked = false;
	private static Phone phone;
	/** Sub-apps the head unit asked the phone to start (vStartSubAPP), in order. */
	public static final List<String> startedSubApps = new ArrayList<String>();

	static void loadLibrary(String name) {
		loadedLibraries.add(name);
	}

	/** A phone comes into reach; it connects as soon as the server runs. Null takes it away. */
	public static synchronized void phoneInReach(Phone newPhone) {
		if (newPhone == null) {
			phoneLeaves();
			phone = null;
			return;
		}
		phone = newPhone;
		if (serverStarted) {
			connect();
		}
	}

	/** The phone drops the Wi-Fi link. */
	public static synchronized void phoneLeaves() {
		if (!linked) {
			return;
		}
		linked = false;
		final Phone leaving = phone;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				leaving.linkDown();
				if (disconnectWifi != null) {
					disconnectWifi.SSPMainWIFIDisconnect();
				}
				if (disconnect != null) {
					disconnect.SSPMainDisconnect();
				}
			}
		});
	}

	public static synchronized boolean isServerStarted() {
		return serverStarted;
	}

	private static void connect() {
		if (linked) {
			return;
		}
		linked = true;
		final Phone joining = phone;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				joining.linkUp();
				if (connectWifi != null) {
					connectWifi.SSPMainConnect_wifi(joining.deviceType());
				}
			}
		});
	}

	static int JNI_SSP_MainAPP_iHCInitialize() {
		return SSPMainSDK._SSP_OK;
	}

	static int JNI_SSP_MainAPP_iConnectSPP(String macAddress) {
		return SSPMainSDK._SSP_OK;
	}

	static void JNI_SSP_MainAPP_vRegisterCB_Connect_USB(JNIInterfaceConnect callback) {
		connectUsb = callback;
	}

	static void JNI_SSP_MainAPP_vRegisterCB_Disconnect(JNIInterfaceDisconnect callback) {
		disconnect = callback;
	}

	static void JNI_SSP_MainAPP_vRegisterCB_MirrorState(JNIInterfaceMirrorState callback) {
		mirrorState = callback;
	}

	static void JNI_SSP_MainAPP_vRegisterCB_ScreenState(JNIInterfaceScreenState callback) {
		screenState = callback;
	}

	static void JNI_SSP_MainAPP_vRegisterCB_USBConnectFailed(JNIInterfaceUSBConnectFailed callback) {
		usbConnectFailed = callback;
	}

	static void JNI_SSP_MainAPP_vRegisterCB_Connect_WIFI(JNIInterfaceConnect_wifi callback) {
		connectWifi = callback;
	}

	static void JNI_SSP_MainAPP_vRegisterCB_Disconnect_WIFI(JNIInterfaceDisconnect_wifi callback) {
		disconnectWifi = callback;
	}

	/** Mirroring needs the phone linked; the mirror-state callback hears 1 for on, 0 for off. */
	static int JNI_SSP_MainAPP_iRequestMirrorOn() {
		return setMirror(1);
	}

	static int JNI_SSP_MainAPP_iRequestMirrorOff() {
		return setMirror(0);
	}

	private static synchronized int setMirror(final int onOrOff) {
		if (!linked) {
			return SSPMainSDK._SSP_ERROR;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mirrorState != null) {
					mirrorState.SSPMainMirrorState(onOrOff);
				}
			}
		});
		return SSPMainSDK._SSP_OK;
	}

	static synchronized void JNI_SSP_MainApp_vStartSubAPP(String app_id) {
		startedSubApps.add(app_id);
	}

	static void JNI_SSP_MainAPP_vSwitchUSBchannel() {
	}

	static void JNI_SSP_MainAPP_vNotSwitchUSBchannel() {
	}

	/** Stops the server; a linked phone is let go without calling back the app that quits. */
	static synchronized void JNI_SSP_MainApp_UnInit() {
		serverStarted = false;
		if (linked) {
			linked = false;
			phone.linkDown();
		}
	}

	static synchronized int JNI_SSP_MainAPP_iStartServer() {
		serverStarted = true;
		if (phone != null) {
			connect();
		}
		return SSPMainSDK._SSP_OK;
	}
}
