/*
 * Takes the server's latest-version answer and decides whether to prompt for an upgrade.
 * onGetVersion copies the version, package URLs and sizes onto both MainActivity and AppGlobals.
 * It builds the local phone and car APK paths, deletes any files at them, and compares the
 * installed version with the latest. When the latest is newer, a matching phone APK already in the
 * link directory leads to the confirm dialog; otherwise showUpgradeDialog runs. onFailure only
 * logs.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.util.Log;

import com.neusoft.ssp.downloadfile.AppVersionListener;
import com.neusoft.ssp.downloadfile.bean.NewVersionInfoBean;
import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.download.AppUtils2;
import com.neusoft.ssp.geelyandroid.assistant.download.StorageManager;

import java.io.File;

class VersionCheckListener implements AppVersionListener {
    final MainActivity activity;

    VersionCheckListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    public void onFailure(String error) {
        // Only logs a fixed message. upgradeChecked and the stored URLs keep whatever values they
        // had before.
        Log.i("AssistantLog", "\u83b7\u53d6\u7248\u672c\u53f7\u5931\u8d25");
    }

    public void onGetVersion(NewVersionInfoBean bean) {
        String s;
        this.activity.latestVersion = bean.getVersionCode();
        AppGlobals.version = this.activity.latestVersion;
        this.activity.phoneUrl = bean.getPhoneAppUrl();
        AppGlobals.phoneUrl = this.activity.phoneUrl;
        this.activity.phoneSize = bean.getPhonePackSize();
        AppGlobals.phoneSize = this.activity.phoneSize;
        this.activity.carUrl = bean.getCarAppUrl();
        AppGlobals.carUrl = this.activity.carUrl;
        this.activity.carSize = bean.getCarPackSize();
        AppGlobals.carSize = this.activity.carSize;
        this.activity.latestVersion = bean.getVersionCode();
        // Each path is a directory plus a fixed file name; a download dir D gives
        // D/GeelyMobileAssistant.apk.
        this.activity.phoneApkPath = StorageManager.getInstance(this.activity).getApkDownloadDir() + "/GeelyMobileAssistant.apk";
        AppGlobals.phoneApkPath = this.activity.phoneApkPath;
        this.activity.carApkPath = StorageManager.getInstance(this.activity).getCarDownloadDir() + "/GeelyCarAssistant.apk";
        AppGlobals.carApkPath = this.activity.carApkPath;
        // String concatenation never yields null, so both deletes are attempted. File.delete
        // returns false rather than throwing when no file exists, and that result is ignored.
        if(this.activity.phoneApkPath != null) {
            try {
                new File(this.activity.phoneApkPath).delete();
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }

        if(this.activity.carApkPath != null) {
            try {
                new File(this.activity.carApkPath).delete();
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }

        // Versions are compared segment by segment as numbers, so "1.9" is older than "1.10".
        if(AppUtils2.compareVersion(this.activity.currentVersion, this.activity.latestVersion) < 0) {
            // upgradeChecked keeps the outcome on the activity. The two log texts differ only by
            // the 11 prefix, which tells the branches apart in the log.
            this.activity.upgradeChecked = true;
            s = "nowversion===newversion" + this.activity.currentVersion + "====" + this.activity.latestVersion;
        }
        else {
            this.activity.upgradeChecked = false;
            s = "11nowversion===newversion" + this.activity.currentVersion + "====" + this.activity.latestVersion;
        }

        Log.i("AssistantLog", s);
        if(this.activity.upgradeChecked) {
            StorageManager storageManager = StorageManager.getInstance(MainActivity.appContext);
            // A package in the link directory is used only when its version string equals
            // latestVersion exactly, so "2.1.0" against "2.1" counts as different and leads to
            // showUpgradeDialog.
            if(new File(storageManager.getApkLinkDir() + "/GeelyMobileAssistant.apk").exists()) {
                s = this.activity.getApkVersion(storageManager.getApkLinkDir() + "/GeelyMobileAssistant.apk");
                if(this.activity.latestVersion.equals(s)) {
                    this.activity.showUpgradeConfirmDialog();
                }
                else {
                    this.activity.showUpgradeDialog();
                }

                // Returning here stops the fallback showUpgradeDialog below from also running.
                return;
            }

            // Reached only when no phone APK is in the link directory.
            this.activity.showUpgradeDialog();
        }
    }
}
