/*
 * Runs on the Timer thread and posts RefreshUiRunnable to the UI thread; owner.context must be an
 * Activity for the cast.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

import android.app.Activity;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
	final RecommendFragment owner;

	RefreshTimerTask(RecommendFragment fragment) {
		super();
		owner = fragment;
	}

	@Override
	public void run() {
		((Activity) owner.context).runOnUiThread(new RefreshUiRunnable(this));
	}
}
