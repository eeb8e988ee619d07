/*
 * On click, asks the owning detail screen to run checkPackageIntegrity on the app it shows, using
 * that screen's appInfo.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.view.View;

class DetailInstallClickListener implements View.OnClickListener {

	final RecommendDetail owner;

	DetailInstallClickListener(RecommendDetail recommend) {
		this.owner = recommend;
	}

	@Override
	public void onClick(View view) {
		this.owner.checkPackageIntegrity(this.owner.appInfo);
	}
}
