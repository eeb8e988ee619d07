package com.neusoft.ssp.botai.assistant;

/**
 * Posted task that enables the bottom left control again.
 */
class MainActivityClosure9 implements Runnable {

    final MainActivity activity;

    MainActivityClosure9(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.ll_bottom_left.setEnabled(true);
    }
}
