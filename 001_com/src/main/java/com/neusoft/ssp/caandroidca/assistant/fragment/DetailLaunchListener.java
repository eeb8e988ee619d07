/*
 * Opens the detail screen for a list row. On selection it builds an intent flagged as a download
 * and carrying the row position, then starts that intent through the owning fragment.
 */
package com.neusoft.ssp.caandroidca.assistant.fragment;

import android.content.Intent;

import com.neusoft.ssp.caandroidca.assistant.RecommendDetail;
import com.neusoft.ssp.caandroidca.assistant.download.OnItemSelectedListener;

class DetailLaunchListener implements OnItemSelectedListener {

	final DownloadManagementFragment owner;

	DetailLaunchListener(DownloadManagementFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onSelected(int position) {
		Intent intentApp = new Intent();
		intentApp.putExtra("flag", "download");
		intentApp.putExtra("position", position);
		// Uses the fragment's static context, which stays null until onCreateView has run.
		intentApp.setClass(DownloadManagementFragment.context,
				RecommendDetail.class);
		owner.startActivity(intentApp);
	}

}
