package com.neusoft.ssp.ca.car.assistant;

import android.content.Intent;

import com.neusoft.ssp.ca.car.assistant.entity.Constants;
import com.neusoft.ssp.ca.car.assistant.util.MyLog;
import com.neusoft.sspmain.JNIInterfaceDisconnect_wifi;

/**
 * 断开连接，清空集合数据，关闭当前界面
 */
class PreInstallActivity$6 implements JNIInterfaceDisconnect_wifi {
	final PreInstallActivity activity;

	PreInstallActivity$6(PreInstallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void SSPMainWIFIDisconnect() {
		MyLog.hqDebug_Log_e("WIFI DISCONNECT-------------------");
		Constants.flagConnectSuccess = false;
		Constants.isConnBtCarAndPhone = false;
		Constants.ConnectState = false;
		Constants.isReConnBt = false;
		if (Constants.sspList != null) {
			Constants.sspList.clear();
		}
		if (Constants.mirroList != null) {
			Constants.mirroList.clear();
		}
		if (Constants.phoneList != null) {
			Constants.phoneList.clear();
		}
		if ((activity.preAppList != null) && (activity.preAppList.size() > 0)) {
			activity.preAppList.clear();
		}
		if ((activity.imgViews != null) && (activity.imgViews.size() > 0)) {
			activity.imgViews.clear();
		}
		if (activity.handler != null) {
			activity.handler.removeCallbacks(activity.updateThread);
		}
		if (PreInstallActivity.closeSynchTimer != null) {
			PreInstallActivity.closeSynchTimer.cancel();
			PreInstallActivity.closeSynchTimer = null;
		}
		if ((Constants.sspSynFileList != null)
				&& (Constants.sspSynFileList.size() > 0)) {
			Constants.sspSynFileList.clear();
		}
		Intent intent = new Intent("com.neusoft.ssplink.connect");
		intent.putExtra("connect", "no");
		activity.sendBroadcast(intent);
		activity.finish();
	}
}
