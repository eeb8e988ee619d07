/*
 * Click handler that gives the update row's app and its record from the shared download map to the
 * adapter's image cache to install.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.view.View;

import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;

/**
 * Installs the downloaded app at the captured position.
 */
class RecommendDetailListener implements View.OnClickListener {
	private final int position;

	RecommendDetailListener(UpdateAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The entry and record are read at click time by the captured position.
		adapter.imageCache.install(adapter.appList.get(position),
				AppGlobals.downloadAppMap.get(adapter.appList.get(position).getAppId()));
	}
	final UpdateAdapter adapter;
}
