/*
 * Close handler for the Opinion screen. It hides the soft keyboard using the edit field's window
 * token, then finishes the activity.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.view.View;

class OpinionCloseClickListener implements View.OnClickListener {
	final Opinion opinion;

	OpinionCloseClickListener(Opinion opinion) {
		super();
		this.opinion = opinion;
	}

	public void onClick(View v) {
		opinion.imm.hideSoftInputFromWindow(
				opinion.opinionEdit.getWindowToken(), 0);
		opinion.finish();
	}
}
