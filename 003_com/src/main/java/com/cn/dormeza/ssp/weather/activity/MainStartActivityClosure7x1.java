package com.cn.dormeza.ssp.weather.activity;

/**
 * Runnable started by MainStartActivityClosure7 for the forecast result; its run body does
 * nothing.
 */
class MainStartActivityClosure7x1 implements Runnable {
    final MainStartActivityClosure7 handler;

    MainStartActivityClosure7x1(MainStartActivityClosure7 handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
    }
}
