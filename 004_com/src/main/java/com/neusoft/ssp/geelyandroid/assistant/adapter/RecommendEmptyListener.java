/*
 * Click handler that does nothing on click and keeps the update adapter only as a field.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.view.View;

class RecommendEmptyListener implements View.OnClickListener {
	RecommendEmptyListener( UpdateAdapter adapter) {
		this.adapter = adapter;
		
	}

	@Override
	public void onClick(View v) {
		// no op
	}
	final UpdateAdapter adapter;  
}
