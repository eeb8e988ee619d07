package com.neusoft.ssp.caandroidcar.assistant.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.neusoft.ssp.api.AppInfoItem;
import com.neusoft.ssp.api.SSP_ASSISTANT_CAN_API;
import com.neusoft.ssp.caandroidca.assistant.AddMirrorAppActivity;
import com.neusoft.ssp.caandroidca.assistant.MainActivity;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.appdata.DownloadApp;
import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.caandroidcar.assistant.util.AppUpdateUtils;
import com.neusoft.ssp.caandroidcar.assistant.util.StoragePaths;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.player.detect.PlayerAppChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reacts to package install, remove and replace broadcasts by keeping the car link, the download
 * lists, the mirror grid and any open screens in step with what is installed.
 */
public class AssisCheryService$AppStateReceiver extends BroadcastReceiver {
    SSP_ASSISTANT_CAN_API canApi = SSP_ASSISTANT_CAN_API.getInstance();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) { // 安装应用监听
            if ((context) == null) {
                Log.e("tomas", "接收安装广播 context == null");
                return;
            }
            Log.v("mara", "接收安装广播");
            String packageName = intent.getDataString();
            Log.v("xy", "安装了:xy" + packageName + "包名的程序");
            com.neusoft.ssp.api.AppInfoItem appInfo = canApi.appInfoItemNew();
            // The data string has the form "package:<name>", and the 8-character "package:" prefix
            // is cut off, so "package:com.a.b" gives "com.a.b". A null data string throws here.
            appInfo.appId = packageName.substring(8);

            Log.v("xy", "appId:" + appInfo.appId);
            Log.e("Null", "接收安装广播: " + appInfo.appId);
            // 查询数据库，如果存在，刷新ssp应用下载列表
            // 根据安装包的包名查询数据库
            AppInfoBean bean = AssistantDao.getInstance(context).getAppByInstallPackage(
                    appInfo.appId);
            if (bean != null) {
                List<DownloadApp> allRecords = AssistantDao.getInstance(context)
                        .getAllDownloadRecords();

                // Only records with status 3 are dropped. Every such record goes, not just the one
                // for this package.
                for (DownloadApp downloadApps : allRecords) {
                    if (downloadApps.getStatus() == 3)
                        AssistantDao.getInstance(context).deleteDownloadRecord(downloadApps); // 删除下载记录
                }
                AppConfig.pendingApps.remove(bean);
                Log.v("mara", "安装时删除下载列表后：" + bean.getName());
                // After remove(i) the index is not stepped back, so an entry that directly follows
                // a match is skipped.
                for (int i = 0; i < AppConfig.finishedApps.size(); i++) {
                    Log.v("mara", "安装时删除更新列表for循环中：" + AppConfig.finishedApps.get(i).getName());

                    if (AppConfig.finishedApps.get(i).getAppId().equals(bean.getAppId())) {
                        AppConfig.finishedApps.remove(i);
                        Log.v("mara", "安装时删除更新列表for循环if中：删除后" + bean.getName());
                    }
                }
                // Every package except the one named by myRadioNeuPackage is added back to
                // downloadingApps as installed.
                if (!PlayerAppChecker.myRadioNeuPackage.equals(AssistantDao.getInstance(context)
                        .getInstallPackage(bean))) {
                    Log.e("mara", "不是考拉插件---------" + appInfo.appId);
                    AppConfig.downloadingApps.add(bean);
                }

                // appListPager is static and may be unset when no main screen exists. The
                // exception is swallowed so the install handling still finishes.
                try {
                    MainActivity.appListPager.getAdapter().notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("mara", "安装“" + bean.getName() + "”时刷新主页");

            }

            // For a package the database does not know, only the system label is sent, and
            // exeFileName stays unset.
            if (bean != null) {
                appInfo.appName = bean.getName();
                appInfo.exeFileName = bean.getPackageInfo().getCar().getProcessName();
            } else {
                appInfo.appName = AppUpdateUtils.getAppLabel(context, appInfo.appId);
            }

            try {
                Log.e("install", "try 1");
                if ((AddMirrorAppActivity) AddMirrorAppActivity.getActivity() != null) {
                    Log.e("install", "try 2");
                    ((AddMirrorAppActivity) AddMirrorAppActivity.getActivity()).loadInstalledApps();
                    Log.e("install", "try 3");
                    ((AddMirrorAppActivity) AddMirrorAppActivity.getActivity()).refreshAdapter();
                    Log.e("install", "try 4");
                }
            } catch (Exception e) {
                Log.e("install", "try 5");
                e.printStackTrace();
            }

            boolean shouldSendReliableBroadcast = true;

            // The two radio packages are reported only as a pair. When both are installed the
            // report always uses the myRadioAutoPackage id. When neither is installed the
            // broadcast is still sent. When only one is installed nothing goes to the car.
            if (PlayerAppChecker.myRadioAutoPackage.equals(appInfo.appId)
                    || PlayerAppChecker.myRadioNeuPackage.equals(appInfo.appId)) {
                if (PlayerAppChecker.getInstance(context).isKaolaInstalled()
                        && PlayerAppChecker.getInstance(context).isClientInstalled()) {
                    appInfo.appId = PlayerAppChecker.myRadioAutoPackage;
                    shouldSendReliableBroadcast = true;
                } else if (PlayerAppChecker.getInstance(context).isKaolaInstalled()
                        && !PlayerAppChecker.getInstance(context).isClientInstalled()) {
                    shouldSendReliableBroadcast = false;
                } else if (!PlayerAppChecker.getInstance(context).isKaolaInstalled()
                        && PlayerAppChecker.getInstance(context).isClientInstalled()) {
                    shouldSendReliableBroadcast = false;
                } else {
                    shouldSendReliableBroadcast = true;
                }
            }

            if (shouldSendReliableBroadcast) {
                canApi.replyAppModifyStateToCar(
                        0, // 返回值标识
                        1, // 安装标志位
                        appInfo);
            }

            // Any failure in the service hook is ignored so it cannot break the receiver.
            try {
                AssisCheryService.onPackageAdded(packageName);
            } catch (Exception e) {
            }
            Log.v("mara", "安装ok");
        }

        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            Log.v("mara", "接收卸载广播");
            String packageName = intent.getDataString();
            // This compares the full "package:..." string against a bare package name, so the
            // check does not match the assistant's own removal.
            if (!"com.neusoft.ssp.caandroidcar.assistant".equals(packageName)) {
                Log.v("xy", "卸载了:xy" + packageName + "包名的程序");
                com.neusoft.ssp.api.AppInfoItem appInfo = canApi.appInfoItemNew();
                appInfo.appId = packageName.substring(8);
                Log.e("Null", "接收卸载广播: " + appInfo.appId);
                // 根据安装包的包名查询数据库是否为ssp的安装应用
                AppInfoBean bean = AssistantDao.getInstance(context).getAppByInstallPackage(
                        appInfo.appId);
                if (bean != null) {
                    appInfo.appName = bean.getName();
                    appInfo.exeFileName = bean.getPackageInfo().getCar().getProcessName();

                    String apkName = StoragePaths.getInstance(context).getLinkApkDir() + "/"
                            + bean.getPackageInfo().getPhone().getPackageName();
                    // apkName is built by string concatenation, so it is never null here.
                    if (apkName != null) {
                        File dbFile = new File(apkName);
                        try {
                            dbFile.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Log.e("mara", "卸载时刷新SSP列表前");
                    // i-- after a removal keeps the scan on the element that slid into slot i.
                    for (int i = 0; i < AppConfig.downloadingApps.size(); i++) {
                        Log.e("mara", "卸载应用包名: " + packageName.substring(8));
                        if (AppConfig.downloadingApps.get(i).getAppId().equals(bean.getAppId())) {
                            Log.e("mara", "卸载时刷新SSP列表if中  equals: " + packageName.substring(8));
                            AppConfig.downloadingApps.remove(i);
                            i--;
                        }
                    }
                    try {
                        MainActivity.appListPager.getAdapter().notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("mara", "卸载时刷新SSP列表后 抛出异常");
                    }

                } else {
                    appInfo.appName = AppUpdateUtils.getAppLabel(context, appInfo.appId);
                    Log.e("mara", "appInfo == null " + appInfo.appName);
                }

                Log.v("xy", "appId:" + appInfo.appId);
                canApi.replyAppModifyStateToCar(
                        0, // 返回值标识
                        0, // 卸载标志位
                        appInfo);

            }

            try {
                AssisCheryService.onPackageRemoved(packageName);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 卸载成功后刷新镜像列表
            AppConfig.gridItemsFirst = AssistantDao.getInstance(context).getAllPushMirrors();
            // gridItemsSecond keeps a copy of every mirror entry, including the removed one. The
            // replace branch below uses it to restore the list.
            AppConfig.gridItemsSecond = new ArrayList<>();
            boolean deleteFlag = false;
            for (int i = 0; i < AppConfig.gridItemsFirst.size(); i++) {
                Log.v("mara", "appid:" + AppConfig.gridItemsFirst.get(i).appId + "");
                Log.v("mara", "packageName " + packageName);
                AppConfig.gridItemsSecond.add(AppConfig.gridItemsFirst.get(i));

                // Removing from gridItemsFirst while looping, with i-- so that no entry is
                // skipped.
                if (AppConfig.gridItemsFirst.get(i).appId.equals(packageName.substring(8))) {
                    Log.v("mara", "AssisCheryService remove " + packageName.substring(8));
                    AppConfig.gridItemsFirst.remove(i);
                    deleteFlag = true;
                    i--;
                }
            }
            // The database is written and reloaded only when an entry was really removed.
            if (deleteFlag) {
                AssistantDao.getInstance(context).replacePushMirror(AppConfig.gridItemsFirst);
                AppConfig.gridItemsFirst = AssistantDao.getInstance(context).getAllPushMirrors();
                try {
                    MainActivity.appListPager.getAdapter().notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                Log.e("uninstall", "try 1");
                if ((AddMirrorAppActivity) AddMirrorAppActivity.getActivity() != null) {
                    Log.e("uninstall", "try 2");
                    ((AddMirrorAppActivity) AddMirrorAppActivity.getActivity()).loadInstalledApps();
                    Log.e("uninstall", "try 3");
                    ((AddMirrorAppActivity) AddMirrorAppActivity.getActivity()).refreshAdapter();
                    Log.e("uninstall", "try 4");
                }
            } catch (Exception e) {
                Log.e("uninstall", "try 5");
                e.printStackTrace();
            }

            Log.v("mara", "卸载ok");
        }

        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
            Log.e("mara", "接收替换广播");
            String packageName = intent.getDataString();
            Log.e("mara", "替换" + packageName);

            boolean isChanged = false;
            // gridItemsSecond stays null until a removal has run at least once. Without it a
            // replace changes nothing.
            if (AppConfig.gridItemsSecond != null) {
                Log.e("mara", "Config.PushMirrorList2 not null");

                for (int i = 0; i < AppConfig.gridItemsSecond.size(); i++) {
                    Log.e("mara", "镜像表appId：" + AppConfig.gridItemsSecond.get(i).appId);
                    // isChanged stays set once any entry matches the replaced package.
                    if (AppConfig.gridItemsSecond.get(i).appId.equals(packageName.substring(8))) {
                        Log.e("mara", "替换");
                        isChanged = true;
                    }
                }
            }
            if (isChanged) {
                // The saved snapshot is written back, so an entry that the preceding REMOVED
                // broadcast dropped is restored after an update.
                AssistantDao.getInstance(context).replacePushMirror(AppConfig.gridItemsSecond);
                AppConfig.gridItemsFirst = AssistantDao.getInstance(context).getAllPushMirrors();

                try {
                    Log.e("replaced", "try 1");
                    if ((AddMirrorAppActivity) AddMirrorAppActivity.getActivity() != null) {
                        Log.e("replaced", "try 2");
                        ((AddMirrorAppActivity) AddMirrorAppActivity.getActivity())
                                .loadInstalledApps();
                        Log.e("replaced", "try 3");
                        ((AddMirrorAppActivity) AddMirrorAppActivity.getActivity()).refreshAdapter();
                        Log.e("replaced", "try 4");
                    }
                } catch (Exception e) {
                    Log.e("replaced", "try 5");
                    e.printStackTrace();
                }

                try {
                    MainActivity.appListPager.getAdapter().notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Log.e("mara", "替换ok");
        }

    }
}
