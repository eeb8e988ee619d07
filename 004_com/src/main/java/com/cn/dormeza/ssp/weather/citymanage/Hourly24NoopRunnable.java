/*
 * Runnable holding the Hourly24Handler that starts it after message 273; run does nothing.
 */
package com.cn.dormeza.ssp.weather.citymanage;

class Hourly24NoopRunnable implements Runnable {
    final Hourly24Handler handler;

    Hourly24NoopRunnable(Hourly24Handler paramHourly24Handler) {
        super();

        handler = paramHourly24Handler;

    }

    public void run() {
    }
}
