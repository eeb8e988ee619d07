/*
 * Runnable whose run does nothing; CacheUpdateHandler starts one on a new thread when
 * forecastOffset is 0.
 */
package com.cn.dormeza.ssp.weather.ui;

final class FiveDayNoopTask implements Runnable {
    final CacheUpdateHandler handler;

    FiveDayNoopTask(final CacheUpdateHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        // Does no work.
    }
}
