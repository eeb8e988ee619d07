package com.neusoft.ssp.ca.car.assistant;

import android.view.View;

class PreInstallActivity$5 implements View.OnClickListener {
	final PreInstallActivity activity;

	PreInstallActivity$5(PreInstallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.IsShowExitDialog) {
			activity.showExitDialog();
			activity.IsShowExitDialog = false;
		}
	}
}
