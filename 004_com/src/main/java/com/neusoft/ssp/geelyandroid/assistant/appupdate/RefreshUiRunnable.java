/*
 * Finishes a recommend load on the UI thread. With no apps in AppGlobals.downloadedApps it shows
 * the retry button and the failure text; otherwise it shows the refresh header and lists the apps.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

import android.view.View;

import com.neusoft.ssp.geelyandroid.assistant.R;
import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;

class RefreshUiRunnable implements Runnable {
	final RefreshTimerTask timerTask;

	RefreshUiRunnable(RefreshTimerTask task) {
		super();
		timerTask = task;
	}

	@Override
	public void run() {
		if (AppGlobals.downloadedApps.isEmpty()) {
			timerTask.owner.stopLoadingAnimation();
			timerTask.owner.retryButton.setVisibility(View.VISIBLE);
			timerTask.owner.loadingImage.setVisibility(View.GONE);
			timerTask.owner.statusText.setText(timerTask.owner.context.getResources().getString(R.string.txt_loading_fail));
		} else {
			timerTask.owner.showEmpty = false;
			timerTask.owner.stopLoadingAnimation();
			RecommendFragment.refreshWidget.headerView.setVisibility(View.VISIBLE);
			// INVISIBLE hides the layout but keeps its space.
			timerTask.owner.recommendLayout.setVisibility(View.INVISIBLE);
			timerTask.owner.showApps();
		}
	}
}
