/*
 * Turns USB status callbacks from the assistant library into a UI-thread task plus a timer change
 * on MainActivity. onClosed posts the success navigation and starts the timer. onFailed posts the
 * disconnect task and onOpened posts the reconnect task, and both cancel the timer.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.util.Log;

import com.neusoft.ssp.assis2.core.UsbStatusListener;

class ConnectionStateListener implements UsbStatusListener {
    final MainActivity activity;

    ConnectionStateListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClosed() {
        Log.v("ConnLog", "connectSuccess");
        // The posted tasks finish or start activities, so they go through runOnUiThread instead of
        // running on the callback's thread.
        this.activity.runOnUiThread(new ConnectSuccessRunnable(this));
        this.activity.startTimer();
    }

    public void onFailed() {
        Log.v("ConnLog", "disConnect");
        this.activity.runOnUiThread(new DisconnectRunnable(this));
        this.activity.cancelTimer();
    }

    public void onOpened() {
        Log.v("ConnLog", "connectFailed");
        this.activity.runOnUiThread(new ConnectFailedRunnable(this));
        this.activity.cancelTimer();
    }
}
