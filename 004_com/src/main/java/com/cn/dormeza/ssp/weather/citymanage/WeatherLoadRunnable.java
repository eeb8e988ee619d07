/*
 * Requests top-ten air quality data for the city shown at WeatherManager.viewIndex, handing the
 * activity to ScreenWeatherApi.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import com.cn.dormeza.ssp.weather.request.ScreenWeatherApi;
import com.cn.dormeza.ssp.weather.app.WeatherManager;

/**
 * 获取天气信息的runnable
 */
class WeatherLoadRunnable implements Runnable {

    final AirQualityActivity activity;

    WeatherLoadRunnable(AirQualityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any exception, including an out-of-range viewIndex, is only printed, so the activity
        // gets no failure signal from here.
        try {
            // 更新指定索引城市天气
            ScreenWeatherApi.fetchAqiTopTen(
                    WeatherManager.cityWeatherLists.get(WeatherManager.viewIndex).get(0).getDate(),
                    activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
