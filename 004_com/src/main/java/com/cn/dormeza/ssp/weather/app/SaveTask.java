package com.cn.dormeza.ssp.weather.app;

import com.cn.dormeza.ssp.weather.model.DayWeather;
import com.cn.dormeza.ssp.weather.request.WeatherApi2;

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
        // A single city always reports position 0.
        int position = 0;
        try {
            WeatherApi2.fetchForecast(info.getDate(), mode, position);
            WeatherApi2.fetchYesterday(info.getDate(), position);
            WeatherApi2.fetchRealtime(info.getDate(), position);
            WeatherApi2.fetchHourly(info.getDate(), position);
            WeatherApi2.getIndex(info.getDate(), position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
