package com.cn.dormeza.ssp.weather.activity;

import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.cn.dormeza.ssp.weather.common.data.AirQualityData;

/**
 * Same flow as the other air and warning handler, except the air data arrives with its AQI as
 * text.
 */
class MainStartActivityClosure4 extends Handler {
    final MainStartActivity activity;

    MainStartActivityClosure4(MainStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        int arg1 = message.arg1;
        switch (message.what) {
            case 289: {
                AppInfo.airFlag = 1;
                AirQualityData airQualityData = (AirQualityData) message.obj;
                // parseInt throws NumberFormatException if the AQI text is empty or not a plain
                // integer, so the grade is never stored in that case.
                AppInfo.aqiValue = Integer.parseInt(airQualityData.getAQI());
                AppInfo.aqiGrade = airQualityData.getPOLLUTE_GRADE();
                break;
            }
            case 290:
                AppInfo.airFlag = -1;
                AppInfo.aqiValue = -1;
                AppInfo.aqiGrade = "";
                break;
            case 297:
                AppInfo.warnFlag = 1;
                AppInfo.warnStr = (String) message.obj;
                break;
            case 304:
                AppInfo.warnFlag = -1;
                AppInfo.warnStr = "请求预警失败";
                break;
            case 305:
                AppInfo.warnFlag = 2;
                AppInfo.warnStr = "";
                break;
            default:
                break;
        }
        // Called for every message, so the activity can count finished requests whatever the
        // outcome.
        activity.isAirAndWarnRequestFinished("" + arg1);
    }
}
