/*
 * Task that re-enables MainActivity's bottom-left layout; it touches a view, so it belongs on the
 * UI thread.
 */
package com.neusoft.ssp.geelyandroid.assistant;

class EnableBottomLeftRunnable implements Runnable {
    final MainActivity activity;

    EnableBottomLeftRunnable(MainActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        this.activity.bottomLeftLayout.setEnabled(true);
    }
}
