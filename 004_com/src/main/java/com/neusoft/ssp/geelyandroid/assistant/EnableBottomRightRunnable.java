/*
 * Task that re-enables MainActivity's bottom-right layout; it touches a view, so it belongs on the
 * UI thread.
 */
package com.neusoft.ssp.geelyandroid.assistant;

class EnableBottomRightRunnable implements Runnable {
    final MainActivity activity;

    EnableBottomRightRunnable(MainActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        this.activity.bottomRightLayout.setEnabled(true);
    }
}
