package com.neusoft.ssp.botai.assistant;

import java.util.TimerTask;

/**
 * Timer task that polls the access point state on the timer's own thread, not the UI thread.
 */
class MainActivityClosure11 extends TimerTask {

    final MainActivity activity;

    MainActivityClosure11(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getWifiApState();
    }
}
