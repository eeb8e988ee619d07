/*
 * Finishes the About activity when the view this listener is attached to is clicked.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.view.View;

class AboutCloseListener implements View.OnClickListener {

	final About owner;

	AboutCloseListener(About about) {
		this.owner = about;
	}

	@Override
	public void onClick(View view) {
		this.owner.finish();
	}
}
