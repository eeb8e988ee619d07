/*
 * Handles the reply to the check started in SettingsFragment.onActivityResult and does the same
 * work as VersionInfoListener. It copies the latest version code, both URLs and both package sizes
 * into the fragment and into AppConfig, then builds the phone and car package paths in the
 * download directories and deletes any file at them. Finally it sets hasNewVersion and the badge
 * from compareVersions, which is static and shared by both listeners.
 */
package com.neusoft.ssp.caandroidca.assistant.fragment;

import android.util.Log;
import android.view.View;

import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.util.StoragePaths;
import com.neusoft.ssp.downloadfile.AppVersionListener;
import com.neusoft.ssp.downloadfile.bean.NewVersionInfoBean;

import java.io.File;

public class VersionCheckListener implements AppVersionListener {
	final SettingsFragment owner;
	
	VersionCheckListener(SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onGetVersion(NewVersionInfoBean beban) {
		String vesion = "ver : " + beban.getVersionCode() 
				+ "; carUrl : " + beban.getCarAppUrl() 
				+ "; phoneUrl : " + beban.getPhoneAppUrl()
				+ "; carSize : " + beban.getCarPackSize()
				+ "; phoneSize : " + beban.getPhonePackSize();
		owner.latestVersion = beban.getVersionCode();
		AppConfig.version = owner.latestVersion;
		owner.phoneAppUrl = beban.getPhoneAppUrl();
		AppConfig.phoneAppUrl = owner.phoneAppUrl;
		owner.phonePackSize = beban.getPhonePackSize();
		AppConfig.phonePackSize = owner.phonePackSize;
		owner.carAppUrl = beban.getCarAppUrl();
		AppConfig.carAppUrl = owner.carAppUrl;
		Log.v("vcheck", "carUrl"+":"+owner.carAppUrl);
		owner.carPackSize = beban.getCarPackSize();
		AppConfig.carPackSize = owner.carPackSize;
		owner.latestVersion = beban.getVersionCode();
		
		owner.phoneApkPath = StoragePaths.getInstance(owner.context).getDownloadApkDir() + "/CaMobileAssistant.apk";
		AppConfig.phoneApkPath = owner.phoneApkPath;
		owner.carApkPath = StoragePaths.getInstance(owner.context).getDownloadCarDir() + "/CaCarAssistant.apk";
		AppConfig.carApkPath = owner.carApkPath;
		if (owner.phoneApkPath != null) {
			try {
				// Each reply removes packages left at these paths; File.delete reports failure by
				// returning false, and any exception is only printed.
				File file = new File(owner.phoneApkPath);
				file.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (owner.carApkPath != null) {
			try {
				File file = new File(owner.carApkPath);
				file.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// versions are compared part by part, numeric parts by value
		if (compareVersions(owner.currentVersion, owner.latestVersion) < 0) {
			owner.hasNewVersion = true;
		} else {
			owner.hasNewVersion = false;
		}
		
		// The badge mirrors hasNewVersion, so an up-to-date reply hides a badge shown earlier.
		if(owner.hasNewVersion){
			owner.updateBadge.setVisibility(View.VISIBLE);
		}else{
			owner.updateBadge.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onFailure(String message) {
	}

	/**
	 * Compares dot-separated versions part by part and returns a negative, zero or positive value;
	 * only the sign matters. A missing part counts as "0", so "1.0" equals "1". When both parts
	 * are digits, leading zeros are dropped and the longer number wins: for "1.9" against "1.10",
	 * "9" is compared with "10", and the lengths 1 minus 2 give -1.
	 */
	public static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String x = i < pa.length ? pa[i] : "0";
			String y = i < pb.length ? pb[i] : "0";
			int c;
			if (x.matches("\\d+") && y.matches("\\d+")) {
				// The lookahead keeps the last digit, so "000" becomes "0" rather than empty, and
				// "007" equals "7".
				x = x.replaceFirst("^0+(?=.)", "");
				y = y.replaceFirst("^0+(?=.)", "");
				c = x.length() != y.length() ? x.length() - y.length() : x.compareTo(y);
			} else {
				// A part with any non-digit is compared as text: "2a" against "10" is positive
				// because '2' sorts after '1'.
				c = x.compareTo(y);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}
}
