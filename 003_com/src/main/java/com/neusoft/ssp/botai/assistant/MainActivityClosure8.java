package com.neusoft.ssp.botai.assistant;

/**
 * Posted task that enables the bottom right control again.
 */
class MainActivityClosure8 implements Runnable {

    final MainActivity activity;

    MainActivityClosure8(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.ll_bottom_right.setEnabled(true);
    }
}
