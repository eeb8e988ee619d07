/*
 * Runnable whose run does nothing; Hourly24Handler starts one on a new thread after caching the
 * tomorrow list.
 */
package com.cn.dormeza.ssp.weather.ui;

final class Hourly24SecondNoopTask implements Runnable {
    final Hourly24Handler handler;

    Hourly24SecondNoopTask(final Hourly24Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        // Does no work.
    }
}
