/*
 * Install-button listener for status 2 rows; it passes the row's AppInfoBean, looked up by
 * position at click time, to DownloadUtil.installApk.
 */
package com.talvadex.slideview;

import android.view.View;

final class InstallClickListener implements View.OnClickListener {
	final AppListAdapter adapter;

	private final int position;

	InstallClickListener(AppListAdapter appListAdapter, int position) {
		adapter = appListAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {

		adapter.downloadUtil.installApk(adapter.apps.get(position));
	}
}
