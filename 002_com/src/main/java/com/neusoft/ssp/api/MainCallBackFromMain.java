package com.neusoft.ssp.api;

import java.util.ArrayList;

/**
 * Listener of SSP_MAIN_API for the assistant service: the car's app lists and the download and
 * install state of its mirror apps.
 */
public interface MainCallBackFromMain {

	void onRequestMsgData(Object request);

	void onRequestAppInfoList(Object request, int flag);

	void onInstallApkSuccess(String strPackageName);

	void onDownloadUpdateInfo(String strAppid, String strExefilename, int nStatus, int nProgress);

	/** The car's mirror apps: whether the list is new, its length and its items. */
	void onAppInfoList(Object request, int updateFlag, int listLength, ArrayList<MLAppInfoItem> appInfoList);
}
