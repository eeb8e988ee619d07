/*
 * Handles the reply to the version request sent from SettingsFragment.onCreateView. It stores the
 * latest version code, both download URLs and both package sizes in the fragment and in AppConfig,
 * and deletes any package at the phone and car download paths. It then sets hasNewVersion and the
 * badge using VersionCheckListener.compareVersions.
 */
package com.neusoft.ssp.caandroidca.assistant.fragment;

import android.util.Log;
import android.view.View;

import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.util.StoragePaths;
import com.neusoft.ssp.downloadfile.AppVersionListener;
import com.neusoft.ssp.downloadfile.bean.NewVersionInfoBean;

import java.io.File;

class VersionInfoListener implements AppVersionListener {
	final SettingsFragment owner;
	
	VersionInfoListener(SettingsFragment owner) {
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
		
		// These paths come from getDownloadApkDir and getDownloadCarDir, not from getLinkApkDir,
		// where the fifth row and installApk look for a package to install.
		owner.phoneApkPath = StoragePaths.getInstance(owner.context).getDownloadApkDir() + "/CaMobileAssistant.apk";
		AppConfig.phoneApkPath = owner.phoneApkPath;
		owner.carApkPath = StoragePaths.getInstance(owner.context).getDownloadCarDir() + "/CaCarAssistant.apk";
		AppConfig.carApkPath = owner.carApkPath;
		if (owner.phoneApkPath != null) {
			try {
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
		if (VersionCheckListener.compareVersions(owner.currentVersion, owner.latestVersion) < 0) {
			owner.hasNewVersion = true;
		} else {
			owner.hasNewVersion = false;
		}
		
		// updateBadge was looked up in onCreateView before the request was sent, so it is set by
		// the time this reply arrives.
		if(owner.hasNewVersion){
			owner.updateBadge.setVisibility(View.VISIBLE);
		}else{
			owner.updateBadge.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	public void onFailure(String message) {
	}
}
