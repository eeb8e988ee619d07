/*
 * Click handler that does nothing on click and only holds the owning download adapter.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.view.View;

class DownloadListPlaceholderListener implements View.OnClickListener {
	DownloadListPlaceholderListener(DownloadAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// no op
	}

	final DownloadAdapter owner;
}
