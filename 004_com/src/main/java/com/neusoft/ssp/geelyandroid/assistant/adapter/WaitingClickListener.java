/*
 * The adapter attaches this to status 5 rows, the waiting state; clicking does nothing.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.view.View;

class WaitingClickListener implements View.OnClickListener {
	final RecommendAdapter adapter;

	WaitingClickListener(RecommendAdapter adapter) {
		this.adapter=adapter;
	}

	@Override
	public void onClick(View v) {
		
	}
}
