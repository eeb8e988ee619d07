package com.cn.dormeza.ssp.weather.activity;

/**
 * Thread that runs gpsPosition off the calling thread with the flag given at construction.
 */
class MainStartActivity$MyThread extends Thread {
    final MainStartActivity activity;
    int mFlag = 0;

    public MainStartActivity$MyThread(MainStartActivity activity, int mFlag) {
        this.activity = activity;
        this.mFlag = mFlag;
    }

    @Override
    public void run() {
        activity.gpsPosition(this.mFlag);
    }
}
