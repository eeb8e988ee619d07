/*
 * Click listener whose onClick does nothing; the stored adapter reference is never read.
 */
package com.neusoft.ssp.qdriver.assistant.list;

import android.view.View;

class UpdateListAdapter$NoOpClickListener implements View.OnClickListener {
	final UpdateListAdapter adapter;

	UpdateListAdapter$NoOpClickListener(UpdateListAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
	}
}
