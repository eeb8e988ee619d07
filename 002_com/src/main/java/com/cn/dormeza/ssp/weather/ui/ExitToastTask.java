/*
 * Shows the exit toast on the listener's activity; run it on a thread with a Looper, such as the
 * main thread.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.widget.Toast;

final class ExitToastTask implements Runnable {
    final WeatherRequestListener listener;

    ExitToastTask(final WeatherRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        Toast.makeText(this.listener.activity, "天气退出", 500).show();
    }
}
