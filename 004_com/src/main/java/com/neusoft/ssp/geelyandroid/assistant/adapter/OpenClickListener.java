/*
 * The adapter attaches this to status 3 rows that have a stored install package; clicking does
 * nothing.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.view.View;

class OpenClickListener implements View.OnClickListener {
	final RecommendAdapter adapter;

	OpenClickListener(RecommendAdapter adapter) {
		this.adapter=adapter;
	}

	@Override
	public void onClick(View v) {
		
	}

}
