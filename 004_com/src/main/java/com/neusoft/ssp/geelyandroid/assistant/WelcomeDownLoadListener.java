/*
 * Handles the welcome screen's server-control request. A string reply of true closes the screen.
 * Any other reply stores serverControl as false in the preferences and starts the update flow, and
 * a request failure closes the screen. The FirstJsonBean form of onSuccess does nothing.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.util.Log;

import com.neusoft.ssp.downloadfile.DownLoadListener;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;
import com.neusoft.ssp.geelyandroid.assistant.download.ServerControlManager;

class WelcomeDownLoadListener implements DownLoadListener {

    final WelcomeActivity activity; // 欢迎Activity
    private final ServerControlManager settings; // 设置管理

    WelcomeDownLoadListener(WelcomeActivity view, ServerControlManager sm) {
        this.activity = view;
        this.settings = sm;
    }

    @Override
    public void onSuccess(FirstJsonBean bean) {

    }

    @Override
    public void onSuccess(String bean) {
        // Boolean.parseBoolean ignores case and returns false for null or any other text, so
        // "TRUE" closes the screen and "yes" continues the flow.
        if (Boolean.parseBoolean(bean)) {
            Log.i("zhang", "finish=============" + bean);
            activity.finish();
        } else {
            settings.prefs.putBoolean("serverControl", false);
            activity.startUpdateFlow();
            Log.i("zhang", "request onSuccess11=============" + bean);
        }
    }

    @Override
    public void onFailure(String msg) {
        Log.i("zhang", "request onFailure11=============" + msg);
        // 请求失败，关闭界面
        activity.finish();
    }
}
