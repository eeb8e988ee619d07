/*
 * Receives the result of a version lookup. On success, it copies the version code, package URLs
 * and sizes onto MainActivity and into AppConfig. It builds the local phone and car APK paths in
 * the download folders and deletes any files already at those paths. It then compares the current
 * version with the latest one. When the latest is newer, it sets pendingFlag and chooses a dialog
 * by checking for a phone APK in the link folder.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.util.Log;

import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.util.StoragePaths;
import com.neusoft.ssp.downloadfile.AppVersionListener;
import com.neusoft.ssp.downloadfile.bean.NewVersionInfoBean;

import java.io.File;

/**
 * 版本地址信息获取之后的界面处理
 *
 */
class VersionCheckListener implements AppVersionListener {

	final MainActivity activity;

	VersionCheckListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	/**
	 * A failed lookup changes nothing, so pendingFlag and the stored URLs keep their earlier
	 * values.
	 */
	public void onFailure(String s) {
	}

	/**
	 * 存储版本更新信息，提示更新
	 */
	public void onGetVersion(NewVersionInfoBean newversioninfobean) {
		// Each value is stored both on the activity and in AppConfig.
		activity.latestVersion = newversioninfobean.getVersionCode();
		AppConfig.version = activity.latestVersion;
		activity.phoneAppUrl = newversioninfobean.getPhoneAppUrl();
		AppConfig.phoneAppUrl = activity.phoneAppUrl;
		activity.phonePackSize = newversioninfobean.getPhonePackSize();
		AppConfig.phonePackSize = activity.phonePackSize;
		activity.carAppUrl = newversioninfobean.getCarAppUrl();
		AppConfig.carAppUrl = activity.carAppUrl;
		Log.v("AssistantLog", (new StringBuilder("carUrl:")).append(activity.carAppUrl).toString());
		activity.carPackSize = newversioninfobean.getCarPackSize();
		AppConfig.carPackSize = activity.carPackSize;
		activity.latestVersion = newversioninfobean.getVersionCode();
		activity.phoneApkPath = (new StringBuilder(String.valueOf(com.neusoft.ssp.caandroidcar.assistant.util.StoragePaths.getInstance(activity).getDownloadApkDir())))
				.append("/CaMobileAssistant.apk").toString();
		AppConfig.phoneApkPath = activity.phoneApkPath;
		activity.carApkPath = (new StringBuilder(String
				.valueOf(com.neusoft.ssp.caandroidcar.assistant.util.StoragePaths.getInstance(activity).getDownloadCarDir()))).append("/CaCarAssistant.apk")
				.toString();
		AppConfig.carApkPath = activity.carApkPath;
		// This clears an APK left from an earlier download, so a new download starts with no file
		// at these paths. File.delete returns false rather than throwing when the file is absent.
		if (activity.phoneApkPath != null) {
			try {
				(new File(activity.phoneApkPath)).delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (activity.carApkPath != null) {
			try {
				(new File(activity.carApkPath)).delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		//版本判断进行更新
		Log.e("AssistantLog", (new StringBuilder("nowversion---")).append(activity.currentVersion).toString());
		Log.e("AssistantLog", (new StringBuilder("newversion---")).append(activity.latestVersion).toString());
		// Versions are compared segment by segment as numbers. For example, "1.9" compared with
		// "1.10" is negative, because 9 is less than 10.
		int tempVersion = com.neusoft.ssp.caandroidca.assistant.fragment.VersionCheckListener.compareVersions(activity.currentVersion, activity.latestVersion);
		Log.e("AssistantLog", (new StringBuilder("compareTo===")).append(tempVersion).toString());
		// Only a negative result, meaning current is older than latest, sets the flag. For
		// example, current 2.0 and latest 2.0 give 0, so pendingFlag becomes false and no dialog
		// appears.
		if (tempVersion < 0) {
			activity.pendingFlag = true;
		} else {
			activity.pendingFlag = false;
		}
		if (activity.pendingFlag) {
			StoragePaths storagepaths = StoragePaths.getInstance(MainActivity.appContext);
			File file = new File((new StringBuilder(String.valueOf(storagepaths.getLinkApkDir()))).append("/CaMobileAssistant.apk").toString());
			// If an APK in the link folder reports the latest version, the force-upgrade dialog is
			// shown. A missing file, a different version or a null version read all lead to the
			// normal upgrade dialog.
			if (file.exists()) {
				String apkVersion = activity.getApkVersion((new StringBuilder(String.valueOf(storagepaths.getLinkApkDir()))).append("/CaMobileAssistant.apk").toString());
				if (!activity.latestVersion.equals(apkVersion)) {
					activity.showUpgradeDialog();
				} else {
					activity.showForceUpgradeDialog();
				}
			} else {
				activity.showUpgradeDialog();
			}
		}
	}
}
