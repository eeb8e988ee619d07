/*
 * Install action for a status 2 row: it looks up the row's app and its shared download entry by
 * position at click time and passes both to the download manager's install.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.view.View;

import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;

class InstallClickListener implements View.OnClickListener {
	final RecommendAdapter adapter;
	private final int position;

	InstallClickListener(RecommendAdapter adapter, int position) {
		this.adapter=adapter;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		adapter.downloadManager.install(adapter.appList.get(position),
				AppGlobals.downloadAppMap.get(adapter.appList.get(position).getAppId()));
	}

}
