/*
 * On a row tap, stores the app at that position of AppGlobals.downloadedApps and its download
 * record in AppGlobals, then starts RecommendDetail with flag "recommend" and the position.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.neusoft.ssp.geelyandroid.assistant.RecommendDetail;
import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {
	final RecommendFragment owner;

	RecommendItemClickListener(RecommendFragment fragment) {
		super();
		owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AppGlobals.selectedAppInfo = AppGlobals.downloadedApps
				.get(position);
		// downloadApp becomes null when downloadAppMap has no entry for the appId.
		AppGlobals.downloadApp = AppGlobals.downloadAppMap
				.get(AppGlobals.selectedAppInfo.getAppId());
		Intent intent = new Intent();
		intent.putExtra("flag", "recommend");
		intent.putExtra("position", position);
		intent.setClass(owner.context, RecommendDetail.class);
		owner.startActivity(intent);
	}
}
