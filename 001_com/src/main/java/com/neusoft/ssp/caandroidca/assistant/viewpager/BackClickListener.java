/*
 * Closes the operation guide screen when the back image is clicked, by finishing the activity
 * passed in.
 */
package com.neusoft.ssp.caandroidca.assistant.viewpager;

import android.view.View;

/**
 * 后退事件
 */
class BackClickListener implements View.OnClickListener {
	final OperateGuideActivity activity;

	BackClickListener(OperateGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
