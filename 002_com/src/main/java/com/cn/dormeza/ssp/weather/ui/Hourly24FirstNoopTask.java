/*
 * Runnable whose run does nothing; Hourly24Handler starts one on a new thread after caching the
 * today list.
 */
package com.cn.dormeza.ssp.weather.ui;

final class Hourly24FirstNoopTask implements Runnable {
    final Hourly24Handler handler;

    Hourly24FirstNoopTask(final Hourly24Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        // Does no work.
    }
}
