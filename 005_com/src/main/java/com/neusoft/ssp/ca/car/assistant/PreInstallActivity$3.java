package com.neusoft.ssp.ca.car.assistant;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.neusoft.ssp.ca.car.assistant.entity.Constants;
import com.neusoft.ssp.ca.car.assistant.util.MyLog;

class PreInstallActivity$3 extends Handler {
	final PreInstallActivity activity;

	PreInstallActivity$3(PreInstallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.seekBar.setProgress(msg.arg1);
		activity.handler.postDelayed(activity.updateThread, 500);
		MyLog.hqDebug_Log_i("totalLength = " + Constants.phoneList.size() + "|||||" + activity.exeFileLength + "||msg.arg1 = " + msg.arg1);
		if (msg.arg1 >= activity.synchTotalSize) {
			activity.handler.removeCallbacks(activity.updateThread);
			activity.synchView.setVisibility(View.GONE);
			PreInstallActivity.flagSeekBarOrIconDesk = true;
			PreInstallActivity.showPreTitle();
			activity.initPreView();
		}
	}
}
