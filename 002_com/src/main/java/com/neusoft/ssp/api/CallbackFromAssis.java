package com.neusoft.ssp.api;

import java.util.ArrayList;

/**
 * Listener of SSP_ASSISTANT_CHERY_API for the assistant service: the car's requests on the
 * assistant app id, each with the request object that the reply methods take back.
 */
public interface CallbackFromAssis {

	/** The car is linked (ASSISTANT-CONNECT). */
	void onConnect(Object request);

	/** The car leaves (ASSISTANT-EXIT). */
	void onCarDisconect(Object request);

	/** The car's device: its number, IMEI and uuid. */
	void onReceiverDeviceInfo(Object request, int number, String IMEI, String uuid);

	/** The car's maker and model names. */
	void onReceiverCarInfo(Object request, String manuName, String carName);

	/** The list of apps for the car (ASSISTANT-01); answered with replyAppList. */
	void onRequestAppInfoList(Object request, int flag);

	/** The state of one app (ASSISTANT-02); answered with replyAppInformation. */
	void onRequestInformation(Object request, String appId);

	/** Download of an app, its parameters as JSON. */
	void onRequestDownload(Object request, String para);

	void onRequestPause(Object request, String appId);

	void onRequestCancel(Object request, String appId);

	void onStopDownload(Object request, String appId);

	/** May the car install this package; answered with replyAppInstall. */
	void onAppInstall(Object request, String pkgName);

	/** Uninstall; answered with replyUnInstall or replyStopDownload. */
	void onAppUninstall(Object request, String pkgName);

	void onAppUpdate(Object request, String pkgName);

	/** Open an app (ASSISTANT-08). */
	void onAppStart(Object request, String pkgName, String para);

	/** An app goes to the background on the car (ASSISTANT-09). */
	void onAppBackstage(Object request, String pkgName);

	void onSetSSPid(AppInfoItem appinfo);

	void onAppList(Object request, int flag, ArrayList<AppInfoItem> appList);

	void onAppInformation(Object request, String appId, int error);

	void onAppSetting(Object request, int size, LocationItem pos);

	void onShowHideAppList(Object request, boolean isShow);

	boolean onAppActive(Object request, String pkgName, int screenType, Object uiObject);

	void onReleaseMulFinger(Object request);

	void onReceiveMutilFinger(Object request, MotionInfo mi);

	void onReceiveFullSdrData(Object request, byte[] fulldata, int size);
}
