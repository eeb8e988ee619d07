/*
 * Holds the adapter as the action-button listener for status 3 rows with a known package name.
 */
package com.talvadex.slideview;

import android.view.View;

final class LaunchClickListener implements View.OnClickListener {
	final AppListAdapter adapter;

	LaunchClickListener(AppListAdapter appListAdapter) {
		adapter = appListAdapter;
	}

	@Override
	public final void onClick(View v) {
	}
}
