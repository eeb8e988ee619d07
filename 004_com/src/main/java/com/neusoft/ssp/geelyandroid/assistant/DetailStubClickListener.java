/*
 * Click listener for a detail screen whose onClick does nothing, so clicks on its view are
 * ignored.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.view.View;

class DetailStubClickListener implements View.OnClickListener {

	final RecommendDetail owner;

	DetailStubClickListener(RecommendDetail recommend) {
		this.owner = recommend;
	}

	@Override
	public void onClick(View view) {
	}
}
