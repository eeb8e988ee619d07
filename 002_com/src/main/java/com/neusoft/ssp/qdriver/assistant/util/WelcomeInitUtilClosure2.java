package com.neusoft.ssp.qdriver.assistant.util;

import android.content.Context;
import android.util.Log;

import com.neusoft.ssp.downloadfile.DownLoadListener;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;
import com.neusoft.ssp.qdriver.assistant.dao.Dao;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.entity.Constants;

import java.util.ArrayList;

/**
 * 应用管理类数据实时更新
 */
class WelcomeInitUtilClosure2 implements DownLoadListener {

    /**
     * Shared state with the other listeners; isPass decides whether data is inserted.
     */
    final WelcomeInitUtil util;

    // 访问成功
    @Override
    public void onSuccess(FirstJsonBean bean) {

        // Unlike the startup listener, this one ignores is3s and never navigates, so it can run
        // after the welcome screen has gone.
        AppInfoBean[] appInfoBean = bean.getResult();
        for (int i = 0; i < appInfoBean.length; i++) {
            AppInfoBean appInfo = appInfoBean[i];
            Log.i("zhang", "WelcomeActivity appInfo = "+ appInfo.getName());
            if (!CheckUtil.checkAppInfoValid(appInfo)) {
                WelcomeInitUtil.activity.runOnUiThread(new WelcomeInitUtilClosure2x1(this));
                // A single invalid entry stops the loop and skips inserting every entry from this
                // reply.
                util.isPass = false;
                break;
            }
        }
        if (util.isPass) {
            // 开始处理数据
            util.xml = new XmlUtil(WelcomeInitUtil.context, "is_first");

            Dao.getInstance(WelcomeInitUtil.context).insertApps(appInfoBean);

        }
        // Marks the server as reachable; the failure path sets this to false.
        Constants.searverIsRunning = true;
        WelcomeInitUtil.initApps();

        WelcomeInitUtil.getInstallAndUpdateApps();


        Log.e("jiang", "" + Config.InstallList.size());
        for (AppInfoBean a : Config.InstallList) {
            Log.e("jiang", a.getName());
        }

        try {
            // On any error an empty list is stored rather than leaving the old one.
            Config.CAR_PACKAGE_LIST = Dao.getInstance(WelcomeInitUtil.context).getCarPackageDownload();
        } catch (Exception e) {
            Config.CAR_PACKAGE_LIST = new ArrayList<>();
        }
        util.preferences = WelcomeInitUtil.context.getSharedPreferences("phone", Context.MODE_PRIVATE);
    }

    // 访问失败
    @Override
    public void onFailure(String paramString) {
        //访问失败
        System.out.println("访问失败：" + paramString);

        // Local state is rebuilt even on failure, so the lists reflect what is installed.
        WelcomeInitUtil.initApps();
        WelcomeInitUtil.getInstallAndUpdateApps();
        Constants.searverIsRunning = false;
        try {
            Config.CAR_PACKAGE_LIST = Dao.getInstance(WelcomeInitUtil.context).getCarPackageDownload();
        } catch (Exception e) {
            Config.CAR_PACKAGE_LIST = new ArrayList<>();
        }
        WelcomeInitUtil.activity.runOnUiThread(new WelcomeInitUtilClosure2x2(this));

        util.preferences = WelcomeInitUtil.context.getSharedPreferences("phone", Context.MODE_PRIVATE);
        Log.v("cn", paramString);
    }

    @Override
    public void onSuccess(String paramString) {

    }

    WelcomeInitUtilClosure2(WelcomeInitUtil util) {
        this.util = util;
    }


}
