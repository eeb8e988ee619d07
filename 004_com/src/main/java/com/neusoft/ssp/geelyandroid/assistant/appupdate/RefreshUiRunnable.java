package com.neusoft.ssp.geelyandroid.assistant.appupdate;

import com.neusoft.ssp.geelyandroid.assistant.R;
import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.widget.RefreshableWidget;

/**
 * Chooses between the failure state and the app list after loading, based on whether
 * downloadedApps is empty.
 */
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
			// The values are View constants: 0 is VISIBLE, 8 is GONE and 4 is INVISIBLE.
			timerTask.owner.retryButton.setVisibility(0);
			timerTask.owner.loadingImage.setVisibility(8);
			timerTask.owner.statusText.setText(timerTask.owner.context.getResources().getString(R.string.txt_loading_fail));
		} else {
			// Clears showEmpty before showing the list so the empty state is not drawn over the
			// apps.
			timerTask.owner.showEmpty = false;
			timerTask.owner.stopLoadingAnimation();
			RefreshableWidget.headerView.setVisibility(0);
			timerTask.owner.recommendLayout.setVisibility(4);
			timerTask.owner.showApps();
		}
	}
}
