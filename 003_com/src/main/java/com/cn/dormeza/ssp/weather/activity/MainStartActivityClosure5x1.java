package com.cn.dormeza.ssp.weather.activity;

/**
 * Runnable started by MainStartActivityClosure5; its run body does nothing.
 */
class MainStartActivityClosure5x1 implements Runnable {
    final MainStartActivityClosure5 handler;

    MainStartActivityClosure5x1(MainStartActivityClosure5 handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
    }
}
