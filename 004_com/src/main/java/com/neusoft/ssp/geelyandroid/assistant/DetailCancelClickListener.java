/*
 * Click handler for a button in a detail screen's dialog: it downloads the screen's app through
 * the shared DownloadManager, then dismisses the dialog.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.view.View;

import com.neusoft.ssp.geelyandroid.assistant.download.DownloadManager;

class DetailCancelClickListener implements View.OnClickListener {

	final RecommendDetail owner;

	DetailCancelClickListener(RecommendDetail recommend) {
		this.owner = recommend;
	}

	@Override
	public void onClick(View view) {
		DownloadManager.getInstance(this.owner.dialogOwner).download(
				this.owner.appInfo);
		this.owner.alertDialog.dismiss();
	}
}
