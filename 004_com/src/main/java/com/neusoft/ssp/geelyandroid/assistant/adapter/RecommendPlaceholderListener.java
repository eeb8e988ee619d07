/*
 * Click handler that does nothing on click and only holds the update adapter.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.view.View;

class RecommendPlaceholderListener implements View.OnClickListener {
	RecommendPlaceholderListener(UpdateAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// no op
	}

	final UpdateAdapter adapter;
}
