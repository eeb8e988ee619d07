/*
 * Closes the OperateGuideActivity it was built with by calling finish whenever the view it is
 * attached to is clicked.
 */
package com.neusoft.ssp.geelyandroid.assistant.viewpager;

import android.view.View;

class OperateBackClickListener implements View.OnClickListener {
	final OperateGuideActivity activity;

	OperateBackClickListener(OperateGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
