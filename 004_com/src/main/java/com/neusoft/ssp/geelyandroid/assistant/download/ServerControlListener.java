/*
 * Handles each polling reply. A result that parses to true saves that flag under serverControl,
 * stops the screen and assistant services, finishes open activities and kills the process. Any
 * other text, including null, leaves serverAllowed false, and failures are ignored, so polling
 * continues.
 */
package com.neusoft.ssp.geelyandroid.assistant.download;

import android.util.Log;

import com.neusoft.ssp.downloadfile.DownLoadListener;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

/**
 * ServerControlListener;服务停止控制回调接口
 */
class ServerControlListener implements DownLoadListener {
    final PollingTask owner;

    ServerControlListener(PollingTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result) {
        Log.i("walker", "request onSuccess=============" + result);
        owner.owner.serverAllowed = Boolean.parseBoolean(result);
        if (owner.owner.serverAllowed) {
            owner.owner.prefs.putBoolean("serverControl", owner.owner.serverAllowed);
            owner.owner.stopScreenService();
            owner.owner.closeActivities();
            ServerControlManager.exitApp();
            owner.owner.polling = false;
        }
    }

    @Override
    public void onFailure(String errorMsg) {
    }

    @Override
    public void onSuccess(FirstJsonBean firstService) {
    }
}
