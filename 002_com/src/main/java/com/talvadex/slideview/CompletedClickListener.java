/*
 * Holds the adapter as the action-button listener that AppListAdapter sets for status 5 rows.
 */
package com.talvadex.slideview;

import android.view.View;

final class CompletedClickListener implements View.OnClickListener {
	final AppListAdapter adapter;
	
	CompletedClickListener(AppListAdapter appListAdapter) {
		adapter = appListAdapter;
	}

	@Override
	public final void onClick(View v) {
	}

}
