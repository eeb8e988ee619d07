/*
 * Runnable that WeatherRequestCallback posts to the UI thread to show a toast, using the
 * callback's helper activity as the Context.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.widget.Toast;

class ExitToastTask implements Runnable {
    final WeatherRequestCallback callback;

    ExitToastTask(WeatherRequestCallback weatherRequestCallback) {
        this.callback = weatherRequestCallback;
    }

    @Override
    public void run() {
        Toast.makeText(this.callback.helper, "天气退出", 500).show();
    }
}
