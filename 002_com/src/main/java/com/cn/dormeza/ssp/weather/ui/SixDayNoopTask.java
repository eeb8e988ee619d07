/*
 * Runnable whose run does nothing; SixDayWeatherHandler starts one on a new thread after code 273
 * stores the today list.
 */
package com.cn.dormeza.ssp.weather.ui;

final class SixDayNoopTask implements Runnable {
    final SixDayWeatherHandler handler;

    SixDayNoopTask(final SixDayWeatherHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        // Does no work.
    }
}
