/*
 * Handles the result of the app-list download for the WelcomeActivity it holds, then hands control
 * to that activity. On success, each returned entry is checked with AppInfoValidator, and
 * AssistantDao.saveApps replaces the stored app table only if every entry passes. Both outcomes
 * then rebuild the activity's lists through its static loaders, set AppConfig.updatingApps from
 * AssistantDao.scanInstalledApps, and call gotoMain last. On failure nothing is saved, and
 * initMirrorList3 runs in place of initAddAllMirror.
 */
package com.neusoft.ssp.caandroidcar.assistant;

import android.util.Log;

import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;
import com.neusoft.ssp.caandroidcar.assistant.dao.AssistantDao;
import com.neusoft.ssp.caandroidcar.assistant.util.AppInfoValidator;
import com.neusoft.ssp.downloadfile.DownLoadListener;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

import java.util.ArrayList;

class WelcomeDownloadListener implements DownLoadListener {
    final WelcomeActivity activity;

    WelcomeDownloadListener(WelcomeActivity welcomeActivity) {
        activity = welcomeActivity;
    }

    // 请求成功，参数为返回值
    @Override
    public void onSuccess(FirstJsonBean bean) {
        // 数据校验，如有一个不合格，则全部不存
        AppInfoBean[] appInfoBeans = bean.getResult();
        // All-or-nothing: the first invalid entry ends the loop, and the rows from the last
        // successful save stay in the store.
        boolean allValid = true;
        for (int i = 0; i < appInfoBeans.length; i++) {
            boolean isValid = AppInfoValidator.isAppInfoValid(appInfoBeans[i]);
            if (!isValid) {
                allValid = false;
                activity.runOnUiThread(new Runnable() {
                    public void run() {

                    }
                });
                break;
            }
        }
        Log.v("assistant_log", "WelcomeActivity :" + allValid);
        if (allValid) {
            // 保存最新数据
            AssistantDao.getInstance(WelcomeActivity.currentActivity).saveApps(appInfoBeans);
        }
        // Runs whether or not the save happened, so a failed validation still leads into the main
        // screen, using whatever was stored before.
        WelcomeActivity.initApps3();
        WelcomeActivity.getInstallAndUpdateApps3();
        activity.initAddAllMirror();
        WelcomeActivity.getDownloadApps3();
        // 排序，已安装版本
        WelcomeActivity.sortInstalledApps();
        // Any exception from the scan falls back to an empty list, so updatingApps is never left
        // unassigned before gotoMain.
        try{
        	// 初次检查更新
            AppConfig.updatingApps = AssistantDao.getInstance(WelcomeActivity.currentActivity).scanInstalledApps();
        }catch (Exception e) {
        	AppConfig.updatingApps = new ArrayList<AppInfoBean>();
		}
        activity.gotoMain();
    }

    /** 请求失败 */
    @Override
    public void onFailure(String httpCode) {
        System.out.println("访问失败：" + httpCode);
        Log.v("assistant_log", "没有网、访问失败 onFailure");
        WelcomeActivity.initApps3();
        WelcomeActivity.getInstallAndUpdateApps3();
        // This is the one step that differs from onSuccess: the mirror list is built with
        // initMirrorList3 rather than activity.initAddAllMirror.
        WelcomeActivity.initMirrorList3();
        WelcomeActivity.getDownloadApps3();
        WelcomeActivity.sortInstalledApps();
        try{
        	// 初次检查更新
            AppConfig.updatingApps = AssistantDao.getInstance(WelcomeActivity.currentActivity).scanInstalledApps();
        }catch (Exception e) {
        	AppConfig.updatingApps = new ArrayList<AppInfoBean>();
		}
        activity.runOnUiThread(new Runnable() {
            public void run() {
            }
        });
        activity.gotoMain();
        Log.v("cn", httpCode);
    }

    /**
     * 请求成功，参数为返回值
     * 
     * @param result
     *            返回结果Json字符串
     */
    @Override
    public void onSuccess(String result) {
    }

}
