/*
 * Background timer: while WelcomeActivity.jumpedToMain stays true, it adds 500 ms to the
 * activity's retryDelay every half second. Once retryDelay reaches splashTimeout, it clears
 * WelcomeActivity.hasNetwork and stops.
 */
package com.neusoft.ssp.caandroidcar.assistant;

import android.util.Log;

class CountdownThread extends Thread {

    CountdownThread(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            while (WelcomeActivity.jumpedToMain) {
                Log.e("tag", "hasstart--" + activity.retryDelay);
                // Checked before each sleep: if retryDelay starts at 0 and splashTimeout is 3000,
                // the checks at 0 through 2500 pass and the seventh check, at 3000, ends the
                // thread.
                if (activity.retryDelay >= activity.splashTimeout) {
                    WelcomeActivity.hasNetwork = false;
                    return;
                }
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The 500 is still added after an interrupted sleep, which is only logged.
                activity.retryDelay += 500;
            }
        } catch (Exception e) {
            Log.e("tag", "Exception..." + e.toString());
            WelcomeActivity.hasNetwork = false;
            e.printStackTrace();
        }
    }

    /**
     * 外部类WelcomeActivity对象的引用
     */
    final WelcomeActivity activity;
}
