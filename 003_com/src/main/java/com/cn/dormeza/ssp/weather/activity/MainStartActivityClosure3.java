package com.cn.dormeza.ssp.weather.activity;

import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.neusoft.weather.bean.RichAQI_Info;

/**
 * Handler that stores air-quality and warning results in the shared AppInfo fields.
 */
class MainStartActivityClosure3 extends Handler {
    final MainStartActivity activity;

    MainStartActivityClosure3(MainStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // arg1 is read before the switch so every outcome, including unknown what codes, reports
        // the same identifier.
        int arg1 = message.arg1;
        switch (message.what) {
            case 289: {
                // airFlag is 1 after a successful air result and -1 after a failed one; the value
                // and grade are reset to -1 and empty on failure.
                AppInfo.airFlag = 1;
                RichAQI_Info aqiInfo = (RichAQI_Info) message.obj;
                AppInfo.aqiValue = aqiInfo.getAQI();
                AppInfo.aqiGrade = aqiInfo.getPolluteGrade();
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
                // warnFlag 2 marks a reply that carried no warning text, unlike the failure code
                // -1.
                AppInfo.warnFlag = 2;
                AppInfo.warnStr = "";
                break;
            default:
                break;
        }
        // Runs after every message, so the activity is told of completion even for unhandled
        // codes.
        activity.isAirAndWarnRequestFinished("" + arg1);
    }
}
