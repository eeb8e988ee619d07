/*
 * Runs the same five weather requests as FetchTask for one DayWeather, keyed by its getDate value.
 * The position sent with every request is fixed at 0, and any exception stops the remaining
 * requests.
 */
package com.cn.dormeza.ssp.weather.app;

import com.cn.dormeza.ssp.weather.model.DayWeather;
import com.cn.dormeza.ssp.weather.request.ScreenWeatherApi;

/**
 * 请求单个城市的天气数据
 */
class SaveTask implements Runnable {
    private final DayWeather info;
    private final int mode;

    SaveTask(final DayWeather info, final int mode) {
        this.info = info;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Always 0, so every request issued here reports its result as position 0.
        int position = 0;
        try {
            ScreenWeatherApi.fetchForecast(info.getDate(), mode, position);
            ScreenWeatherApi.fetchYesterday(info.getDate(), position);
            ScreenWeatherApi.fetchRealtime(info.getDate(), position);
            ScreenWeatherApi.fetchHourly(info.getDate(), position);
            ScreenWeatherApi.getIndex(info.getDate(), position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
