package com.cn.dormeza.ssp.weather.common;

import com.cn.dormeza.ssp.weather.common.data.CityCardData;
import com.cn.dormeza.ssp.weather.network.RequestUrl;

import java.util.List;

/**
 * Starts the five requests for the city at position pos in myDatas; each reply comes back to the
 * handler with this position.
 */
class AppInfoClosure2 implements Runnable {
    private final List myDatas;
    private final int pos;
    private final int isInsertOrUpdate;

    AppInfoClosure2(List myDatas, int pos, int isInsertOrUpdate) {
        this.myDatas = myDatas;
        this.pos = pos;
        this.isInsertOrUpdate = isInsertOrUpdate;
    }

    @Override
    public void run() {
        try {
            // pos must be a valid index into myDatas; if it is not, the exception stops the
            // remaining requests and is only printed.
            RequestUrl.requestFiveWeather(((CityCardData) myDatas.get(pos)).getmCitycode(), isInsertOrUpdate,
                    pos);//网络加载五日天气信息
            RequestUrl.requestYesterDayWeather(((CityCardData) myDatas.get(pos)).getmCitycode(), pos);//网络加载昨日天气信息
            RequestUrl.requestRealWeather(((CityCardData) myDatas.get(pos)).getmCitycode(), pos);//网络加载实况天气信息
            RequestUrl.request24HourTemp(((CityCardData) myDatas.get(pos)).getmCitycode(), pos);//网络加载24小时天气信息
            RequestUrl.requestIndex(((CityCardData) myDatas.get(pos)).getmCitycode(), pos);//网络加载指数信息
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
