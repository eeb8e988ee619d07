package com.neusoft.ssp.qdriver.assistant;

import android.util.Log;

import com.neusoft.ssp.downloadfile.AppVersionListener;
import com.neusoft.ssp.downloadfile.bean.NewVersionInfoBean;
import com.neusoft.ssp.qdriver.assistant.util.Snippet;

class MainActivityClosure5 implements AppVersionListener {
	
	final MainActivity activity;

	MainActivityClosure5(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void onGetVersion(NewVersionInfoBean newversioninfobean) {
		Log.e("verdev", (new StringBuilder()).append("infooooooooooooooooooo").append(newversioninfobean).toString());
		activity.newversion = newversioninfobean.getVersionCode();
		// A result of 0 or more means the installed version is current or newer: hide the setup
		// badge and go on.
		if (Snippet.compareVersion(activity.nowversion, activity.newversion) >= 0) {
			activity.ic_setup.setVisibility(8);
			activity.OpenSeeApp();
		} else {
			activity.ic_setup.setVisibility(0);
			// Shows no dialog while the activity is finishing, since its window may already be
			// gone.
			if (!activity.isFinishing()) {
				activity.showUpGradeDialog();
			}
		}
	}

	/**
	 * Failures are ignored here, so nothing follows.
	 */
	public void onFailure(String s) {
	}
}
