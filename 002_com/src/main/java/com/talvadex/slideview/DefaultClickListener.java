/*
 * Holds the adapter as the action-button listener for status 3 rows whose package name is null.
 */
package com.talvadex.slideview;

import android.view.View;

final class DefaultClickListener implements View.OnClickListener {
	final AppListAdapter adapter;

	DefaultClickListener(AppListAdapter appListAdapter) {
		adapter = appListAdapter;
	}

	@Override
	public final void onClick(View v) {
	}
}
