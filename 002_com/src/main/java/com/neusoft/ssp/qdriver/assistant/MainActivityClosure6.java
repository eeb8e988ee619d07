package com.neusoft.ssp.qdriver.assistant;

import com.neusoft.ssp.downloadfile.AppVersionListener;
import com.neusoft.ssp.downloadfile.bean.NewVersionInfoBean;

class MainActivityClosure6 implements AppVersionListener {
	
	final MainActivity activity;

	MainActivityClosure6(MainActivity mainactivity) {
		activity = mainactivity;
	}

	/**
	 * Only stores the download details; the upgrade dialog reads them later.
	 */
	public void onGetVersion(NewVersionInfoBean newversioninfobean) {
		activity.newversion = newversioninfobean.getVersionCode();
		activity.phoneUrl = newversioninfobean.getPhoneAppUrl();
		activity.phoneSize = newversioninfobean.getPhonePackSize();
		activity.carUrl = newversioninfobean.getCarAppUrl();
		activity.carSize = newversioninfobean.getCarPackSize();
	}

	/**
	 * On failure, closes the check dialog if present and continues into the app.
	 */
	public void onFailure(String s) {
		if (activity.checkgradedialog != null) {
			activity.checkgradedialog.dismiss();
		}
		activity.OpenSeeApp();
	}
}
