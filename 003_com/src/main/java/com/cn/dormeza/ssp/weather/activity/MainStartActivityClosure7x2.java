package com.cn.dormeza.ssp.weather.activity;

/**
 * Runnable started by MainStartActivityClosure7 for the yesterday list; its run body does nothing.
 */
class MainStartActivityClosure7x2 implements Runnable {
    final MainStartActivityClosure7 handler;

    MainStartActivityClosure7x2(MainStartActivityClosure7 handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
    }
}
