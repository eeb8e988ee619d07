/*
 * Loops while the owner's polling flag is true, asking for the disable value with a new
 * ServerControlListener and then sleeping five minutes. An interrupt only cuts that sleep short.
 */
package com.neusoft.ssp.geelyandroid.assistant.download;

import android.util.Log;

/**
 * 定时向服务器查询是否停用
 */
class PollingTask implements Runnable {
    final ServerControlManager owner;

    PollingTask(ServerControlManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Log.i("walker", "request=============start");
        while (owner.polling) {
            owner.downloadApi.getDisableValue(new ServerControlListener(this));
            try {
                Thread.sleep(300000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
