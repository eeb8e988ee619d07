package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.view.View;

/**
 * Opens the details for the app at the captured position.
 */
class DownloadListDetailListener implements View.OnClickListener {
	private final int position;

    DownloadListDetailListener(DownloadAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

	@Override
	public void onClick(View v) {
		owner.imageCache.showDetails(owner.appList.get(position));
	}
    final DownloadAdapter owner;    
}
