/*
 * Runs the five weather requests (forecast, yesterday, realtime, hourly, index) for one city of a
 * list. It keys each request by the getDate value of the DayWeather at the given position and
 * passes that position along. mode is passed only to the forecast request.
 */
package com.cn.dormeza.ssp.weather.app;

import com.cn.dormeza.ssp.weather.model.DayWeather;
import com.cn.dormeza.ssp.weather.request.ScreenWeatherApi;

import java.util.List;

/**
 * 请求列表中指定位置城市的天气数据
 */
class FetchTask implements Runnable {
    private final List list;
    private final int position;
    private final int mode;

    FetchTask(List list, int position, int mode) {
        this.list = list;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public void run() {
        try {
            // The calls run one after another on the executing thread; the first exception skips
            // the remaining requests and is only printed.
            ScreenWeatherApi.fetchForecast(((DayWeather) list.get(position)).getDate(), mode, position);
            ScreenWeatherApi.fetchYesterday(((DayWeather) list.get(position)).getDate(), position);
            ScreenWeatherApi.fetchRealtime(((DayWeather) list.get(position)).getDate(), position);
            ScreenWeatherApi.fetchHourly(((DayWeather) list.get(position)).getDate(), position);
            ScreenWeatherApi.getIndex(((DayWeather) list.get(position)).getDate(), position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
