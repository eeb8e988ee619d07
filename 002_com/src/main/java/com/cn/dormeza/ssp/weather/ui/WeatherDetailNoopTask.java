/*
 * Runnable whose run does nothing; WeatherDetailHandler starts one when sortOrder is 1 and
 * forecastOffset is 0.
 */
package com.cn.dormeza.ssp.weather.ui;

final class WeatherDetailNoopTask implements Runnable {
    final WeatherDetailHandler handler;

    WeatherDetailNoopTask(final WeatherDetailHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        // Does no work.
    }
}
