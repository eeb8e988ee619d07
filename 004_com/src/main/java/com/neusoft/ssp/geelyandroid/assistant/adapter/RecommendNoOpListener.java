/*
 * Click handler with an empty onClick; the stored adapter is not used here.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.view.View;

class RecommendNoOpListener implements View.OnClickListener {
	RecommendNoOpListener(UpdateAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// no op
	}
	final UpdateAdapter adapter;    
}
