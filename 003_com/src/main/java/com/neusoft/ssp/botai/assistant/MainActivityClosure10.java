package com.neusoft.ssp.botai.assistant;

import android.util.Log;

import com.neusoft.ssp.assis2.core.LinkListener;

import java.util.HashMap;
import java.util.List;

/**
 * Link callbacks arrive off the UI thread, so each outcome posts its UI work through
 * runOnUiThread.
 */
class MainActivityClosure10 implements LinkListener {

    final MainActivity activity;

    MainActivityClosure10(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void connectFailed() {
        Log.v("xy", "connectFailed");
        // 连接车机失败
        activity.runOnUiThread(new ConnectFailedTask(this));
        // Called right after posting, so it runs before the posted task does.
        activity.timeCancel();
    }

    @Override
    public void connectSuccess() {
        Log.v("xy", "connectSuccess");
        // 连接车机成功之后
        activity.runOnUiThread(new ConnectSuccessTask(this));
        // After a success the activity starts watching Wi-Fi state instead of cancelling the
        // timer.
        activity.startListerWifiState();

    }

    @Override
    public void disConnect() {
        Log.v("xy", "disConnect");
        activity.runOnUiThread(new DisconnectTask(this));
        activity.timeCancel();

    }

    @Override
    public void refreshList(List<HashMap<String, Object>> arg0) {
        Log.v("xy", "refreshList");
    }
}
