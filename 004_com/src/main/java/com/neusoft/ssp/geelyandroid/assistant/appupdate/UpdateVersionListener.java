/*
 * Handles the version reply after the upgrade screen returns. It copies the latest version,
 * package URLs and sizes into the fragment, and shows the badge whenever the installed and latest
 * version strings differ.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

import android.view.View;

import com.neusoft.ssp.downloadfile.AppVersionListener;
import com.neusoft.ssp.downloadfile.bean.NewVersionInfoBean;

class UpdateVersionListener implements AppVersionListener
{
	final SettingsFragment owner;

	UpdateVersionListener(SettingsFragment fragment) {
		super();
		owner = fragment;
	}

	/**
	 * A failure changes nothing.
	 */
	@Override
	public void onFailure(String s)
	{
	}

	@Override
	public void onGetVersion(NewVersionInfoBean newversioninfobean)
	{
		owner.latestVersion = newversioninfobean.getVersionCode();
		owner.phoneUrl = newversioninfobean.getPhoneAppUrl();
		owner.phoneSize = newversioninfobean.getPhonePackSize();
		owner.carUrl = newversioninfobean.getCarAppUrl();
		owner.carSize = newversioninfobean.getCarPackSize();
		// Plain string equality, so any difference in the strings, such as "1.0" against "1.0.0",
		// sets upgradeAvailable.
		if (owner.currentVersion.equals(owner.latestVersion))
			owner.upgradeAvailable = false;
		else
			owner.upgradeAvailable = true;
		if (owner.upgradeAvailable)
			owner.upgradeBadge.setVisibility(View.VISIBLE);
		else
			owner.upgradeBadge.setVisibility(View.GONE);
	}
}
