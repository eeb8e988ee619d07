package com.cn.dormeza.ssp.weather.service;

import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.neusoft.weather.bean.RichAQI_Info;

/**
 * Records air quality and warning results in AppInfo and then asks the service whether both
 * requests are done.
 */
class WeatherServiceClosure2 extends Handler {
    final WeatherService weatherService;

    WeatherServiceClosure2(WeatherService weatherService) {
        this.weatherService = weatherService;
    }

    public void handleMessage(Message msg) {
        int id = msg.arg1;
        switch (msg.what) {
            case 289:
                AppInfo.airFlag = 1;
                RichAQI_Info info = (RichAQI_Info) msg.obj;
                // On success the values come straight from the RichAQI_Info getters.
                AppInfo.aqiValue = info.getAQI();
                AppInfo.aqiGrade = info.getPolluteGrade();
                break;
            case 290:
                // On failure the AQI is set to -1 and the grade to empty.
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
                // 305 sets warnFlag to 2 with an empty text, which is different from the -1 used
                // for a failed request.
                AppInfo.warnFlag = 2;
                AppInfo.warnStr = "";
                break;
        }
        // This check runs for every message, including unknown codes.
        this.weatherService.isAirAndWarnRequestFinished("" + id);
    }
}
