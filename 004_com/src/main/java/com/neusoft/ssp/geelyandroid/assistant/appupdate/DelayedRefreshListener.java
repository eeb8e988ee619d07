/*
 * When a refresh is requested, calls loadApps, waits 2 seconds on the calling thread, reports
 * loading failed, then restarts the refresh widget; an interrupt skips only the failure report.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

import com.neusoft.ssp.geelyandroid.assistant.widget.OnRefreshListener;

class DelayedRefreshListener implements OnRefreshListener {
	final RecommendFragment owner;

	DelayedRefreshListener(RecommendFragment fragment) {
		super();
		owner = fragment;
	}

	@Override
	public void onRefresh() {
		try {
			owner.loadApps();
			Thread.sleep(2000L);
			owner.showLoadingFailed();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		RecommendFragment.refreshWidget.startRefreshing();
	}
}
