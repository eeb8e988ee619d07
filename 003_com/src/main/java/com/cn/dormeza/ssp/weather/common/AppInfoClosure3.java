package com.cn.dormeza.ssp.weather.common;

import com.cn.dormeza.ssp.weather.common.data.CityCardData;
import com.cn.dormeza.ssp.weather.network.RequestUrl;

/**
 * Same five requests as AppInfoClosure2 but for one city, always using position 0.
 */
class AppInfoClosure3 implements Runnable {
    private final CityCardData cityData;
    private final int isInsertOrUpdate;

    AppInfoClosure3(CityCardData cityData, int isInsertOrUpdate) {
        this.cityData = cityData;
        this.isInsertOrUpdate = isInsertOrUpdate;
    }

    @Override
    public void run() {
        try {
            // A failure in one request skips all the requests after it.
            RequestUrl.requestFiveWeather(cityData.getmCitycode(), isInsertOrUpdate, 0);//网络加载五日天气信息
            RequestUrl.requestYesterDayWeather(cityData.getmCitycode(), 0);//网络加载昨日天气信息
            RequestUrl.requestRealWeather(cityData.getmCitycode(), 0);//网络加载实况天气信息
            RequestUrl.request24HourTemp(cityData.getmCitycode(), 0);//网络加载24小时天气信息
            RequestUrl.requestIndex(cityData.getmCitycode(), 0);//网络加载指数信息
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
