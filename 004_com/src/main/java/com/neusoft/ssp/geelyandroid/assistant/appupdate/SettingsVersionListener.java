/*
 * Handles the version reply requested in SettingsFragment.onCreateView. It copies the latest
 * version and the phone and car package URLs and sizes into the fragment, sets upgradeAvailable
 * only when the installed version is lower, and shows or hides the badge to match.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

import android.util.Log;
import android.view.View;

import com.neusoft.ssp.downloadfile.AppVersionListener;
import com.neusoft.ssp.downloadfile.bean.NewVersionInfoBean;
import com.neusoft.ssp.geelyandroid.assistant.download.AppUtils2;

class SettingsVersionListener implements AppVersionListener {
	final SettingsFragment owner;

	SettingsVersionListener(SettingsFragment fragment) {
		super();
		owner = fragment;
	}

	@Override
	public void onFailure(String s) {
		// A failed check only logs, leaving upgradeAvailable and the badge as they were.
		Log.i("VersionCheck", "获取版本号失败");
	}

	@Override
	public void onGetVersion(NewVersionInfoBean newversioninfobean) {
		owner.latestVersion = newversioninfobean.getVersionCode();
		owner.phoneUrl = newversioninfobean.getPhoneAppUrl();
		owner.phoneSize = newversioninfobean.getPhonePackSize();
		owner.carUrl = newversioninfobean.getCarAppUrl();
		owner.carSize = newversioninfobean.getCarPackSize();
		// Versions are compared segment by segment as numbers, so "1.9" is older than "1.10".
		if (AppUtils2.compareVersion(owner.currentVersion, owner.latestVersion) < 0)
			owner.upgradeAvailable = true;
		else
			owner.upgradeAvailable = false;
		// Example: installed "2.1" and latest "2.0" compare above zero, so upgradeAvailable is
		// false and the badge is hidden.
		if (owner.upgradeAvailable) {
			Log.i("VersionCheck", "isUpgrade ======true");
			owner.upgradeBadge.setVisibility(View.VISIBLE);
		} else {
			Log.i("VersionCheck", "isUpgrade ======false");
			owner.upgradeBadge.setVisibility(View.GONE);
		}
	}
}
