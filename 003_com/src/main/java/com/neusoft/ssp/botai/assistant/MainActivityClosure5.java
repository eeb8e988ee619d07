package com.neusoft.ssp.botai.assistant;

import android.util.Log;

import com.neusoft.ssp.botai.assistant.entity.Config;
import com.neusoft.ssp.botai.assistant.util.FileCacheUtil;
import com.neusoft.ssp.downloadfile.AppVersionListener;
import com.neusoft.ssp.downloadfile.bean.NewVersionInfoBean;

import java.io.File;

/**
 * Receives version info and mirrors every value into both the activity and the static Config.
 */
class MainActivityClosure5 implements AppVersionListener {

    final MainActivity activity;

    MainActivityClosure5(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String arg0) {
        // A failure only logs; isUpgrade and the stored URLs keep their earlier values.
        Log.i("upgrade", "获取版本号失败");
    }

    @Override
    public void onGetVersion(NewVersionInfoBean newversionbean) {
        String str = "ver : " + newversionbean.getVersionCode() + "; "
                + "carUrl : " + newversionbean.getCarAppUrl() + "; "
                + "phoneUrl : " + newversionbean.getPhoneAppUrl() + "; "
                + "carSize : " + newversionbean.getCarPackSize() + "; "
                + "phoneSize : " + newversionbean.getPhonePackSize();

        activity.newversion = newversionbean.getVersionCode();
        Config.newversion = activity.newversion;
        activity.phoneUrl = newversionbean.getPhoneAppUrl();
        Config.phoneUrl = activity.phoneUrl;
        activity.phoneSize = newversionbean.getPhonePackSize();
        Config.phoneSize = activity.phoneSize;
        activity.carUrl = newversionbean.getCarAppUrl();
        Config.carUrl = activity.carUrl;
        activity.carSize = newversionbean.getCarPackSize();
        Config.carSize = activity.carSize;
        activity.newversion = newversionbean.getVersionCode();
        // Package paths are fixed file names inside the cache download folders.
        activity.apkPath = FileCacheUtil.getInstance(activity)
                    .getDownloadAppPathName() + "/VendorMobileAssistant.apk";
        Config.apkPath = activity.apkPath;
        activity.carPath = FileCacheUtil.getInstance(activity)
                    .getDownloadCarPathName() + "/Vendor_CarAssistant.apk";
        Config.carPath = activity.carPath;


        // Old downloads are deleted on every version check, so a later download always starts from
        // an empty file.
        if (activity.apkPath != null) {
            try {
                File apkfile = new File(activity.apkPath);
                apkfile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (activity.carPath != null) {
            try {
                File apkfile = new File(activity.carPath);
                apkfile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Versions are compared as strings, character by character, so "1.10" is treated as lower
        // than "1.9".
        if (activity.nowversion.compareTo(activity.newversion) < 0) {
            activity.isUpgrade = true;
            Log.i("upgrade", "nowversion===newversion" + activity.nowversion + "====" + activity.newversion);
        } else {
            // 版本号未改变
            activity.isUpgrade = false;
            Log.i("upgrade", "11nowversion===newversion" + activity.nowversion + "====" + activity.newversion);

        }


        if (activity.isUpgrade) {
            String apkName = "/VendorMobileAssistant.apk";
            // This checks the link app folder, not the download folder that was just cleared.
            FileCacheUtil fileutil = FileCacheUtil.getInstance(MainActivity.context);
            File file = new File(fileutil.getLinkAppPathName() + apkName);

            // 本次升级APK是不是已经安装过
            if (file.exists()) {
                // Install is offered only when the package found there reports exactly the new
                // version; otherwise the download dialog is shown.
                String currentVer = activity.FindAPKVersion(fileutil.getLinkAppPathName() + apkName);
                if (activity.newversion.equals(currentVer)) {
                    //下载完成，可以安装
                    activity.showUpGradeDialogInsatall();
                } else {
                    //下载完未完成，需要再次下载
                    activity.showUpGradeDialog();
                }
            } else {
                //下载完未完成，需要再次下载
                activity.showUpGradeDialog();
            }
        }
    }
}
