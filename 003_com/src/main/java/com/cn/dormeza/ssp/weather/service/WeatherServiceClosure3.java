package com.cn.dormeza.ssp.weather.service;

import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.cn.dormeza.ssp.weather.common.data.AirQualityData;

/**
 * Does the same work as WeatherServiceClosure2, but reads AirQualityData, whose AQI is a string.
 */
class WeatherServiceClosure3 extends Handler {
    final WeatherService weatherService;

    WeatherServiceClosure3(WeatherService weatherService) {
        this.weatherService = weatherService;
    }

    public void handleMessage(Message msg) {
        int id = msg.arg1;
        switch (msg.what) {
            case 289:
                AppInfo.airFlag = 1;
                AirQualityData data = (AirQualityData) msg.obj;
                // A non-numeric AQI string throws here, and then the completion check below is
                // never reached.
                AppInfo.aqiValue = Integer.parseInt(data.getAQI());
                AppInfo.aqiGrade = data.getPOLLUTE_GRADE();
                break;
            case 290:
                AppInfo.airFlag = -1;
                AppInfo.aqiValue = -1;
                AppInfo.aqiGrade = "";
                break;
            case 297:
                AppInfo.warnFlag = 1;
                AppInfo.warnStr = (String) msg.obj;
                break;
            case 304:
                AppInfo.warnFlag = -1;
                AppInfo.warnStr = "请求预警失败";
                break;
            case 305:
                AppInfo.warnFlag = 2;
                AppInfo.warnStr = "";
                break;
        }
        // This is reached after every handled code, so the service sees each response arrive.
        this.weatherService.isAirAndWarnRequestFinished("" + id);
    }
}
