package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.view.View;

/**
 * Opens the details for the app at the captured position.
 */
class RecommendDetailListener implements View.OnClickListener {
	private final int position;

	RecommendDetailListener(UpdateAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.imageCache.showDetails(adapter.appList.get(position));
	}
	final UpdateAdapter adapter;
}
