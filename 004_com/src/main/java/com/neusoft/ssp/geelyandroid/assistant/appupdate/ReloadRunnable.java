/*
 * Calls DownloadManageFragment.pauseAllDownloads, then has the owner's appManager refresh its app
 * list.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

class ReloadRunnable implements Runnable {
	final RecommendFragment owner;

	ReloadRunnable(RecommendFragment fragment) {
		super();
		owner = fragment;
	}

	@Override
	public void run() {
		DownloadManageFragment.pauseAllDownloads();
		owner.appManager.refreshAppList();
	}
}
