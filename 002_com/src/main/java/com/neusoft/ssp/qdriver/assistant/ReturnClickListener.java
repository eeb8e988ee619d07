/*
 * Handles the return button by hiding the soft keyboard from the feedback field, then finishing
 * the activity.
 */
package com.neusoft.ssp.qdriver.assistant;

import android.view.View;

class ReturnClickListener implements View.OnClickListener {
	final Opinion opinion;

	ReturnClickListener(Opinion opinion) {
		this.opinion = opinion;
	}

	@Override
	public void onClick(View view) {
		opinion.imm.hideSoftInputFromWindow(
				opinion.et_opinion.getWindowToken(), 0);
		opinion.finish();
	}

}
