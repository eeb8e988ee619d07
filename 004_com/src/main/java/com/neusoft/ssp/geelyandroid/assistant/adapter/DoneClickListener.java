/*
 * The adapter attaches this to status 3 rows that have no stored install package; clicking does
 * nothing.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.view.View;

class DoneClickListener implements View.OnClickListener {
	final RecommendAdapter adapter;

	DoneClickListener(RecommendAdapter adapter) {
		this.adapter=adapter;
	}

	@Override
	public void onClick(View v) {
		
	}

}
