package com.neusoft.ssp.ca.car.assistant;

import android.app.Activity;
import android.view.View;

import com.neusoft.ssp.ca.car.assistant.dialog.ExitDialog$ExitDialogListener;
import com.neusoft.ssp.ca.car.assistant.util.MyLog;

/**
 * 设置退出弹出框的监听
 */
class PreInstallActivity$13 implements ExitDialog$ExitDialogListener {
	final PreInstallActivity activity;

	PreInstallActivity$13(PreInstallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_exit:
			MyLog.hqDebug_Log_d("btn_exit---------start");
			activity.IsShowExitDialog = true;
			activity.exitDialog.dismiss();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			MyLog.hqDebug_Log_d("btn_exit---------end");
			break;
		case R.id.btn_mini:
			activity.IsShowExitDialog = true;
			activity.exitDialog.dismiss();
			break;

		default:
			break;
		}
	}
}
