package com.neusoft.ssp.qdriver.assistant.util;

import com.neusoft.ssp.botai.assistant.util.IntentUtil;
import android.content.Context;
import android.util.Log;

import com.neusoft.ssp.downloadfile.DownLoadListener;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;
import com.neusoft.ssp.qdriver.assistant.MainActivity;
import com.neusoft.ssp.qdriver.assistant.dao.Dao;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.entity.Constants;
import com.neusoft.ssp.qdriver.assistant.viewpager.GuideViewPagersActivity;

import java.util.ArrayList;

/**
 * Listener for the app-list request; unless the timeout runnable has already run, it initialises
 * local app state on success or failure and then leaves the welcome screen.
 */
class WelcomeInitUtilClosure implements DownLoadListener {

    final WelcomeInitUtil util;

    /**
     * When true, the first launch goes to the guide pages and later launches go to MainActivity;
     * when false, util.toMain() decides.
     */
    private final boolean way;

    // 访问成功
    @Override
    public void onSuccess(FirstJsonBean bean) {
        // Once is3s is set, the timeout path has already initialised and navigated, so a late
        // reply is ignored to avoid starting a second activity.
        if (!util.is3s) {
            Log.e("jiang", "访问成功");

            AppInfoBean[] appInfoBean = bean.getResult();
            // Set before the checks so that the timeout runnable, seeing it, skips its own
            // fallback.
            util.isOnsuccess = true;
            for (int i = 0; i < appInfoBean.length; i++) {
                // A single invalid entry blocks storing the whole array; the remaining entries are
                // not checked.
                if (!CheckUtil.checkAppInfoValid(appInfoBean[i])) {
                    WelcomeInitUtil.activity.runOnUiThread(new WelcomeInitUtilClosure1x1(this));
                    util.isPass = false;
                    break;
                }
            }
            // isPass is never set back to true here, so one failed check also blocks inserts in
            // later callbacks on the same util.
            if (util.isPass) {
                // 开始处理数据
                new XmlUtil(WelcomeInitUtil.context, "is_first");
                Dao.getInstance(WelcomeInitUtil.context).insertApps(appInfoBean);
            }
            /**
             * 应用管理初始化
             */
            WelcomeInitUtil.initApps();
            WelcomeInitUtil.getInstallAndUpdateApps();
            Log.e("jiang", "可更新软件的数量" + Config.UpdateInfoList.size());
            if (Config.UpdateInfoList.size() > 0) {
                for (int i = 0; i < Config.UpdateInfoList.size(); i++) {
                    Log.e("jiang", "可更新软件的名称" + Config.UpdateInfoList.get(i).getName());
                }
            }
            // UI work must run on the activity's thread because this callback is not assumed to
            // run on it.
            WelcomeInitUtil.activity.runOnUiThread(new WelcomeInitUtilClosure1x2(this));
            /**
             * 下载管理初始化
             */
            WelcomeInitUtil.getDownloadApps();
            WelcomeInitUtil.initMirrorList();
            try {
                // On any error an empty list is stored, so later readers never see a stale or null
                // value from this step.
                Config.CAR_PACKAGE_LIST = Dao.getInstance(WelcomeInitUtil.context).getCarPackageDownload();
            } catch (Exception e) {
                Config.CAR_PACKAGE_LIST = new ArrayList<>();
            }
            util.preferences = WelcomeInitUtil.context.getSharedPreferences("phone", Context.MODE_PRIVATE);
            if (way) {
                if (util.preferences.getBoolean("firststart", true)) {
                    util.editor = util.preferences.edit();
                    // Cleared before navigating, so the guide pages are shown only once.
                    util.editor.putBoolean("firststart", false);
                    util.editor.commit();
                    IntentUtil.toNewActivity(WelcomeInitUtil.activity, GuideViewPagersActivity.class, null, true);
                } else {
                    Log.i("zhang", "getAppList toNewActivity success== " + WelcomeInitUtil.activity);
                    IntentUtil.toNewActivity(WelcomeInitUtil.activity, MainActivity.class, null, true);
                }
            } else {
                util.toMain();
            }
        }
    }

    // 访问失败
    @Override
    public void onFailure(String paramString) {
        if (!util.is3s) {
            util.isOnfailure = true;
            Log.e("jiang", "访问失败");
            //访问失败
            System.out.println("访问失败：" + paramString);
            WelcomeInitUtil.initApps();
            WelcomeInitUtil.getInstallAndUpdateApps();
            WelcomeInitUtil.getDownloadApps();
            WelcomeInitUtil.initMirrorList();
            Constants.searverIsRunning = false;
            try {
                Config.CAR_PACKAGE_LIST = Dao.getInstance(WelcomeInitUtil.context).getCarPackageDownload();
            } catch (Exception e) {
                Config.CAR_PACKAGE_LIST = new ArrayList<>();
            }
            WelcomeInitUtil.activity.runOnUiThread(new WelcomeInitUtilClosure1x3(this));

            util.preferences = WelcomeInitUtil.context.getSharedPreferences("phone", Context.MODE_PRIVATE);

            if (way) {
                if (util.preferences.getBoolean("firststart", true)) {
                    util.editor = util.preferences.edit();
                    util.editor.putBoolean("firststart", false);
                    util.editor.commit();
                    IntentUtil.toNewActivity(WelcomeInitUtil.activity, GuideViewPagersActivity.class, null, true);
                } else {
                    Log.i("zhang", "getAppList toNewActivity fail== " + WelcomeInitUtil.activity);
                    IntentUtil.toNewActivity(WelcomeInitUtil.activity, MainActivity.class, null, true);
                }
            } else {
                util.toMain();
            }
            Log.v("cn", paramString);
        }
    }

    @Override
    public void onSuccess(String paramString) {
    }

    WelcomeInitUtilClosure(WelcomeInitUtil paramWelcomeInitUtil, boolean paramBoolean) {
        util = paramWelcomeInitUtil;
        way = paramBoolean;
    }


}
