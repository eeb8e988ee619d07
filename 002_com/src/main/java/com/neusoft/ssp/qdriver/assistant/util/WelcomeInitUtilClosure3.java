package com.neusoft.ssp.qdriver.assistant.util;

import com.neusoft.ssp.botai.assistant.util.IntentUtil;
import android.content.Context;
import android.util.Log;

import com.neusoft.ssp.qdriver.assistant.MainActivity;
import com.neusoft.ssp.qdriver.assistant.dao.Dao;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.entity.Constants;
import com.neusoft.ssp.qdriver.assistant.viewpager.GuideViewPagersActivity;

import java.util.ArrayList;

/**
 * Timeout fallback: if neither the success nor the failure callback has arrived, it continues with
 * local data and navigates.
 */
class WelcomeInitUtilClosure3 implements Runnable{

    final WelcomeInitUtil util;

    private final boolean way;

    @Override
    public void run() {
        Log.e("jiang", "js" + System.currentTimeMillis());
        // neither callback has arrived yet: continue with the local data
        if (!util.isOnsuccess && !util.isOnfailure) {

            // Makes any later callback from the startup listener return without doing anything.
            util.is3s = true;



            WelcomeInitUtil.initApps();
            WelcomeInitUtil.getInstallAndUpdateApps();

            WelcomeInitUtil.getDownloadApps();

            WelcomeInitUtil.initMirrorList();
            // No server reply arrived, so the server is treated as unreachable.
            Constants.searverIsRunning = false;
            try {
                Config.CAR_PACKAGE_LIST = Dao.getInstance(WelcomeInitUtil.context).getCarPackageDownload();
            } catch (Exception e) {
                Config.CAR_PACKAGE_LIST = new ArrayList<>();
            }
            util.preferences = WelcomeInitUtil.context.getSharedPreferences("phone", Context.MODE_PRIVATE);

            if(way){
                // Same first-launch rule as the listener: the guide pages are shown once, then
                // MainActivity.
                if(util.preferences.getBoolean("firststart",true)){
                    util.editor = util.preferences.edit();
                    util.editor.putBoolean("firststart", false);
                    util.editor.commit();
                    IntentUtil.toNewActivity(WelcomeInitUtil.activity, GuideViewPagersActivity.class, null, true);
                }
                else{
                    Log.i("zhang", "getAppList toNewActivity fail== " + WelcomeInitUtil.activity);
                    IntentUtil.toNewActivity(WelcomeInitUtil.activity, MainActivity.class, null, true);
                }
            }else{
                util.toMain();
            }
        }


        Log.e("jiang", "js" + System.currentTimeMillis());
    }

    WelcomeInitUtilClosure3(WelcomeInitUtil util, boolean way) {
        this.util = util;
        this.way = way;
    }
}
