package com.neusoft.ssp.botai.assistant.util;

import android.content.Context;
import android.util.Log;

import com.neusoft.ssp.botai.assistant.MainActivity;
import com.neusoft.ssp.botai.assistant.dao.Dao;
import com.neusoft.ssp.botai.assistant.entity.Config;
import com.neusoft.ssp.botai.assistant.entity.Constants;
import com.neusoft.ssp.downloadfile.DownLoadListener;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

import java.util.ArrayList;

/**
 * Download callback for the app list; every step reaches into the owning WelcomeInitUtil and
 * changes its state.
 */
class WelcomeInitUtilClosure2 implements DownLoadListener {
    final   WelcomeInitUtil     util;

    WelcomeInitUtilClosure2(WelcomeInitUtil welcomeInitUtil){
        util = welcomeInitUtil;
    }

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onSuccess(FirstJsonBean firstJsonBean) {
        // Only this loop can clear isPass; one entry that fails CheckUtil stops it, and the
        // remaining entries go unchecked.
        AppInfoBean[] appInfoBeen = firstJsonBean.getResult();
        for (int i = 0; i<appInfoBeen.length;i++){
            if(!CheckUtil.checkAppInfoValid(appInfoBeen[i])){
                util.activity.runOnUiThread(new WelcomeInitUtilClosure2x1(this));
                util.isPass = false;
                break;
            }
        }
        //被标记为违法，则不用走下面的逻辑了
        if (util.isPass){
            util.xml = new XmlUtil(util.activity, "is_first");
            //将apps数组插入到数据库
            Dao.getInstance(util.context).insertApps(appInfoBeen);
        }

        // This runs whether the list was accepted or not, so a rejected response still counts as
        // having apps and still refreshes local state.
        Constants.isHasApp = true;
        util.initApps();
        util.getInstallAndUpdateApps();
        util.refreshDownloadApps();
        util.getSubAppIconList();
        util.reInitInstallApps();
        // A failing read of the car package list falls back to an empty list, so CAR_PACKAGE_LIST
        // is never left at a stale value from this step.
        try {
            Config.CAR_PACKAGE_LIST = Dao.getInstance(util.context).getCarPackageDownload();
        }catch (Exception e){
            Config.CAR_PACKAGE_LIST = new ArrayList<>();
        }

        util.preferences = util.activity.getSharedPreferences("phone", Context.MODE_PRIVATE);

        // This is called directly, not through runOnUiThread, so the callback is assumed to arrive
        // on the UI thread.
        MainActivity.viewPagerAppList.getAdapter().notifyDataSetChanged();

    }

    @Override
    public void onFailure(final String arg) {

        // arg is a status string; a null value would throw at the equals checks below.
        System.out.println("访问失败：" + arg);
        util.initApps();
        util.getInstallAndUpdateApps();
        util.refreshDownloadApps();
        util.reInitInstallApps();
        //接口失败时，500 仍视为有应用，204 视为无应用
        if (arg.equals("500")){
            Constants.isHasApp = true;
        }else if (arg.equals("204")){
            Constants.isHasApp = false;
        }

        try {
            Config.CAR_PACKAGE_LIST = Dao.getInstance(util.context).getCarPackageDownload();
        }catch (Exception e){
            Config.CAR_PACKAGE_LIST = new ArrayList<>();
        }
        util.activity.runOnUiThread(new WelcomeInitUtilClosure2x2(this));
        util.preferences = util.activity.getSharedPreferences("phone", Context.MODE_PRIVATE);

        Log.v("cn", arg);

        MainActivity.viewPagerAppList.getAdapter().notifyDataSetChanged();

    }
}
