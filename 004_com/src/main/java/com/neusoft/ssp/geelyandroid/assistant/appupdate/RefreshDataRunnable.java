/*
 * Redraws the recommend fragment's app list with showApps, then refreshes download status views
 * through DownloadStatusHelper, in that order.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

import com.neusoft.ssp.geelyandroid.assistant.download.DownloadStatusHelper;

class RefreshDataRunnable implements Runnable {
	final RecommendFragment owner;

	RefreshDataRunnable(RecommendFragment fragment) {
		super();
		owner = fragment;
	}

	@Override
	public void run() {
		owner.showApps();
		DownloadStatusHelper.refreshViews();
	}
}
