package com.neusoft.ssp.ca.car.assistant;

import com.neusoft.ssp.ca.car.assistant.util.MyLog;
import com.neusoft.sspmain.OpenAppListener;

class PreInstallActivity$2 implements OpenAppListener {
	final PreInstallActivity activity;

	PreInstallActivity$2(PreInstallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void notifyAppClose(String appName) {
		MyLog.hqDebug_Log_d("notifyAppClose-------------------in");
	}

	@Override
	public void notifyOpenResult(boolean resault) {
		MyLog.hqDebug_Log_d("notifyOpenResult--------------------in");
	}
}
