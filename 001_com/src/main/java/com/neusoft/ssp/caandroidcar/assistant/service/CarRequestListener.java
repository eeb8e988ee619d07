/*
 * Answers requests from the car head unit that arrive through the listener interface. It keeps no
 * state of its own and instead reads and overwrites fields on the owning AssisCheryService. File
 * sync works out a directory and an APK name and hands both to the service's canHelper, while the
 * app-list request builds download, mirror and assistant entries and replies through canApi.
 * Opening a mirror app stores the request object, clears mirrorAppOpened and starts the service's
 * top-activity timer. Closing cancels the timer and clears currentPackage, which MirrorCheckTask
 * reads as nothing being open.
 */
package com.neusoft.ssp.caandroidcar.assistant.service;

import android.util.Log;

import com.neusoft.ssp.api.ASSISTANT_CAN_RequestListener;
import com.neusoft.ssp.api.AppInfoItem;
import com.neusoft.ssp.caandroidcar.assistant.LogoPageSuccessActivity;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.caandroidcar.assistant.util.AppUpdateUtils;
import com.neusoft.ssp.caandroidcar.assistant.util.StoragePaths;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.player.detect.PlayerAppChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Every callback works on the single service passed at construction and changes that service's
 * fields directly.
 */
class CarRequestListener implements
        ASSISTANT_CAN_RequestListener {
    final AssisCheryService service;

    CarRequestListener(AssisCheryService assisCheryService) {
        service = assisCheryService;
    }

    /**
     * 同步应用文件到车机
     */
    @Override
    public void notifyAppFileToCar(Object data) {
        Log.e("carlink", "同步文件到车机...start");
        Log.v("xy", "notifyAppFileToCar...");
        // The request table is kept on the service as appParams and passed on unchanged with the
        // file request. Its "appId" entry decides which branch runs, and a payload that is not a
        // Hashtable throws ClassCastException here.
        service.appParams = (Hashtable<String, Object>) data;
        service.targetPackage = (String) service.appParams.get("appId");
        Log.v("xy", "appId:" + service.targetPackage);
        // The assistant's own package ID gets a fixed file name in the link directory, while any
        // other ID has its file name looked up. A request with no "appId" key leaves targetPackage
        // null, and this equals call then throws NullPointerException.
        if (service.targetPackage.equals("com.neusoft.ssp.ca.car.assistant")) {
            service.targetAppName = StoragePaths.getInstance(AssisCheryService.appContext)
                    .getLinkCarDir();
            service.apkName = "CaCarAssistant.apk";
            String TargetPath = service.targetAppName + "/" + service.apkName;
            Log.e("carlink", "path === " + TargetPath);
            // The existence check only logs, so the transfer is requested even when the file is
            // absent.
            if (new File(TargetPath).exists()) {
                Log.e("carlink", "exist");
            } else {
                Log.e("carlink", "not exist");
            }

            service.canHelper.getFileByteToCar(service.targetAppName, service.apkName,
                    service.appParams, service.targetPackage, service.canApi);
        } else {
            Log.v("carlink", "appInfo:111111111111111111111111111111111111111111111111111");
            Log.e("Null", "手机端应用同步到车机:" + service.targetPackage);

            // The app is first looked up by its phone package in the local DAO. AppUpdateUtils is
            // used only when the DAO has no record.
            AppInfoBean appInfo = AssistantDao.getInstance(AssisCheryService.appContext)
                    .getAppByInstallPackage(service.targetPackage);
            Log.v("carlink", "appInfo:222222222222222222222222222222222222222222222222222222");
            if (appInfo == null) {
                Log.v("carlink", "11111111111");
                appInfo = AppUpdateUtils.getAppBeanByPackage(AssisCheryService.appContext,
                        service.targetPackage);
            }
            Log.v("carlink", "filePath：111111111111111111111111111");
            // Other apps use the same link directory as the assistant, and only the file name
            // differs.
            String filePath = StoragePaths.getInstance(AssisCheryService.appContext)
                    .getLinkCarDir();
            Log.v("carlink", "filePath：2222222222222222222222222222222");
            String apkName = "";
            if (appInfo != null) {
                Log.e("carlink", "appInfo not null");
                if (appInfo.getPackageInfo() != null) {
                    Log.e("carlink", "appInfo.getPackageInfo() not null");
                    if (appInfo.getPackageInfo().getCar() != null) {
                        Log.e("carlink", "appInfo.getPackageInfo().getCar() not null");
                        if (appInfo.getPackageInfo().getCar().getPackageName() != null) {
                            Log.e("carlink", "appInfo.getPackageInfo().getCar().getPackageName() not null");
                        }

                    }

                }
                // The nested checks above only log; a null package info or car entry leaves the
                // file name empty.
                if (appInfo.getPackageInfo() != null && appInfo.getPackageInfo().getCar() != null) {
                    apkName = appInfo.getPackageInfo().getCar().getPackageName();
                }
            }
            Log.v("carlink", apkName + "3333333333333333333");
            // If no app record was found, the name is still empty here and the request goes out
            // with an empty file name.
            service.canHelper.getFileByteToCar(filePath, apkName, service.appParams,
                    service.targetPackage, service.canApi);
            Log.v("xy", "notifyAppFileToCar...");

            Log.v("carlink", apkName + "4444444444444444444444444444");
        }
        Log.e("carlink", "同步文件到车机...end");
    }

    /**
     * 应用icon信息，参数为Hashtable，以"appId"取应用ID
     */
    @Override
    public void notifyAppIconToCar(Object data) {
        Log.v("xy", "notifyAppIconToCar...");
        Log.e("carlink", "应用icon...start");
        Hashtable<?, ?> appIconTemp = (Hashtable<?, ?>) data;
        String appId = (String) appIconTemp.get("appId");
        Log.v("xy", "appId:" + appId);
        service.canHelper.getAppIconBytAppId(data, appId);
        Log.e("carlink", "应用icon...end");
    }

    /**
     * 获取手机应用列表并回复给车机
     */
    @Override
    public void notifyAppInfoList(Object data) {
        Log.v("xy", "notifyAppInfoList...");
        Log.v("carlink", "手机应用列表...start");

        // The reply lists deduplicated download entries (type 0), then mirror entries (type 1),
        // then the fixed assistant entry (type 2). The assistant entry is added even when both
        // sources are null.
        List<AppInfoItem> toCarList = new ArrayList<AppInfoItem>();
        Log.v("carlink", "notifyAppInfoList...");
        ArrayList<AppInfoBean> list = null;
        if (AppConfig.downloadingApps != null) {
        	  Log.e("carlink", "集合大小："+AppConfig.downloadingApps.size());
            int size = AppConfig.downloadingApps.size();
            list = new ArrayList<AppInfoBean>();
          
            // 去除重复的应用和考拉插件
            for (int i = 0; i < AppConfig.downloadingApps.size(); i++) {
                // Keeps the first entry for each appId. A later duplicate sets flag to false and
                // is skipped, and entries named "考拉插件" are dropped too. For example, IDs A, B, A,
                // C give A, B, C.
                boolean flag = true;
                AppInfoBean appInfo = new AppInfoBean();
                appInfo = AppConfig.downloadingApps.get(i);
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getAppId().equals(appInfo.getAppId())) {
                        Log.v("carlink", "相等了 false:"+appInfo.getName());
                        flag = false;
                    }
                }
                if (flag) {
                    if (!"考拉插件".equals(appInfo.getName())) {
                        list.add(appInfo);
                        Log.v("carlink", "添加:"+appInfo.getName());
                    }

                }
            }
            // Replaces the shared AppConfig list with the filtered one, so the filtering lasts
            // beyond this reply.
            AppConfig.downloadingApps = list;
            size = AppConfig.downloadingApps.size();
            Log.e("carlink", "过滤后大小:"+size);

            for (int i = 0; i < size; i++) {

                AppInfoItem appInfo = service.canApi.appInfoItemNew();
                appInfo.typeSspOrMl = 0;
                appInfo.appName = AppConfig.downloadingApps.get(i).getName();
                // The ID sent to the car comes from the service's appNames map keyed by display
                // name, not from the bean's own appId.
                appInfo.appId = service.appNames.get(appInfo.appName);
                Log.v("carlink", "appInfo.appId:" + appInfo.appId);
                Log.v("carlink", "appInfo.appName:" + appInfo.appName);
                appInfo.exeFileName = AppConfig.downloadingApps.get(i).getPackageInfo().getCar().getPackageName();
                appInfo.version = AppConfig.downloadingApps.get(i).getVersion();
                Log.v("carlink", "appInfo.version------" + appInfo.version);
                if ("com.tencent.radio".equals(appInfo.appId)
                        || "com.itings.myradio".equals(appInfo.appId)) {
                    appInfo.version = AppConfig.downloadingApps.get(i).getVersion();
                    String[] versionStr = appInfo.version.split("\\.");
                    Log.v("carlink", "versionStr.length===" + versionStr.length);
                    if (versionStr.length >= 4) {
                        appInfo.version = versionStr[2] + "." + versionStr[3];
                    }
                }
                Log.v("carlink", "appInfo.exeFileName:" + appInfo.exeFileName);
                 Log.v("carlink", "appInfo.version:" + appInfo.version);

                // Entries matching either PlayerAppChecker package are listed only when
                // isKaolaInstalled and isClientInstalled both return true. All other entries are
                // always listed.
                if (PlayerAppChecker.myRadioAutoPackage
                        .equals(appInfo.appId)
                        || PlayerAppChecker.myRadioNeuPackage
                                .equals(appInfo.appId)) {
                    if (PlayerAppChecker.getInstance(AssisCheryService.appContext)
                            .isKaolaInstalled()
                            && PlayerAppChecker.getInstance(AssisCheryService.appContext)
                                    .isClientInstalled()) {
                        toCarList.add(appInfo);
                    }
                } else {
                    toCarList.add(appInfo);
                }
            }

        } else {
            Log.v("carlink", "toCarList : else");
        }

        if (AppConfig.gridItemsFirst != null) {
            int mirrorSize = AppConfig.gridItemsFirst.size();
            Log.v("xy", "mirror size" + mirrorSize);
            Log.e("carlink", "mirror size: " + mirrorSize);
            for (int i = 0; i < mirrorSize; i++) {
                AppInfoItem appInfo = service.canApi.appInfoItemNew();
                // Mirror entries carry no file name or version, only the package name and the
                // display name.
                appInfo.typeSspOrMl = 1;
                appInfo.exeFileName = "";
                appInfo.version = "";
                appInfo.appId = AppConfig.gridItemsFirst.get(i).getPackageName();
                appInfo.appName = AppConfig.gridItemsFirst.get(i).getName();
                toCarList.add(appInfo);
                Log.v("carlink", "mirror: " + appInfo.appName);
            }
        }
        // The assistant entry uses fixed values and the same package ID that notifyAppFileToCar
        // handles separately.
        AppInfoItem appInfoCA = service.canApi.appInfoItemNew();
        appInfoCA.typeSspOrMl = 2;
        appInfoCA.exeFileName = "CA_CarAssistant.apk";
        appInfoCA.version = "2.2.172";
        appInfoCA.appId = "com.neusoft.ssp.ca.car.assistant";
        appInfoCA.appName = "长安车机助手";
        toCarList.add(appInfoCA);
        // Replies to the original request object with status 0.
        service.canApi.replyAppList(data, 0, toCarList);

        Log.v("order", "AssisCheryService : assisApi.replyAppList(arg0, 0, toCarList) : OK");
        Log.v("carlink", "AssisCheryService : assisApi.replyAppList(arg0, 0, toCarList) : OK");
        Log.v("carlink", "手机应用列表...end");
    }

    /**
     * 车机请求打开镜像应用
     */
    @Override
    public void notifyAppOpen(Object data) {
        Log.e("carlink", "打开镜像...start");
        // The request is kept here until ReplyOpenStateTask replies to it and clears it.
        service.carToPhoneObject = data;
        service.mirrorOpened = true;
        Hashtable<String, String> table = (Hashtable<String, String>) data;
        String appId = table.get("appId");
        // Stays false until ReplyOpenStateTask sets it. This stops MirrorCheckTask from treating
        // the home screen as the app closing before the open reply has been sent.
        service.mirrorAppOpened = false;
        service.currentPackage = appId;
        Log.v("xy", "ml open pageage:" + service.currentPackage);
        // Goes to the home screen first, then launches the requested app with gotoApk, then starts
        // the service's top-activity timer.
        service.returnToHome();
        service.canHelper.gotoApk(appId);
        service.startTopActivityTimer();

        Log.e("carlink", "打开镜像...end");
    }

    /**
     * 车机通知关闭镜像
     */
    @Override
    public void notifyAppMlinkClose(Object data) {
        Log.v("xy", "notifyAppMlinkClose start...");
        Log.e("carlink", "关闭镜像...start");
        // Cancels the service's timer and task only when they exist, since either may be null
        // here.
        if (service.timer != null) {
            service.timer.cancel();
        }
        if (service.timerTask != null) {
            service.timerTask.cancel();
        }
        service.onMirrorAppClosed();
        service.returnToHome();
        // An empty currentPackage makes MirrorCheckTask skip all its checks.
        service.currentPackage = "";
        Log.v("xy", "notifyAppMlinkClose end...");
        Log.e("carlink", "关闭镜像...end");
    }

    /**
     * 断开连接，关闭连接成功页面
     */
    @Override
    public void notifyConnectExit(Object data) {
        Log.v("xy", "notifyConnectExit start");
        Log.v("carlink", "notifyConnectExit start");
        // Finishes the connection success page only if an instance exists, and nothing else is
        // torn down.
        if (LogoPageSuccessActivity.getInstance() != null) {
            LogoPageSuccessActivity.getInstance().finish();
        }
        Log.e("carlink", "Only Wi-Fi");
        Log.v("xy", "notifyConnectExit end");
        Log.v("carlink", "notifyConnectExit end");
    }

    /**
     * The remaining callbacks satisfy the listener interface and ignore their data.
     */
    @Override
    public void notifyConnectBack(Object data) {

    }

    @Override
    public void notifyConnectQuit(Object data) {

    }

    @Override
    public void notifyBTDisconnect(Object data) {

    }

    @Override
    public void notifyWifiAddress(Object data) {
    }

}
