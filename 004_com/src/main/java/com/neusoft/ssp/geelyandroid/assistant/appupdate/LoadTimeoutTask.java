/*
 * A TimerTask that, once fired, passes the load-failure view updates to the host activity's UI
 * thread.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

import android.app.Activity;

import java.util.TimerTask;

class LoadTimeoutTask extends TimerTask {

    final RecommendFragment fragment;

    LoadTimeoutTask(RecommendFragment pFragment) {
        fragment = pFragment;
    }

    /**
     * The cast assumes the fragment's context is an Activity.
     */
    @Override
    public void run() {
        ((Activity) fragment.context).runOnUiThread(new LoadFailedUpdater(this));
    }
}
