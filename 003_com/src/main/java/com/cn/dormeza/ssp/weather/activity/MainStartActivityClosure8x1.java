package com.cn.dormeza.ssp.weather.activity;

/**
 * Runnable started by MainStartActivityClosure8; its run body does nothing.
 */
class MainStartActivityClosure8x1 implements Runnable {
    final MainStartActivityClosure8 handler;

    MainStartActivityClosure8x1(MainStartActivityClosure8 handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
    }
}
