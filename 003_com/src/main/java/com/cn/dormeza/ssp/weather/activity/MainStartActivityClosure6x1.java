package com.cn.dormeza.ssp.weather.activity;

/**
 * Runnable started by MainStartActivityClosure6; its run body does nothing.
 */
class MainStartActivityClosure6x1 implements Runnable {
    final MainStartActivityClosure6 handler;

    MainStartActivityClosure6x1(MainStartActivityClosure6 handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
    }
}
