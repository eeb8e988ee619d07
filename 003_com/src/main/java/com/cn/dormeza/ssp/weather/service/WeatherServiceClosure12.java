package com.cn.dormeza.ssp.weather.service;

import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.neusoft.ssp.api.SSP_WEATHER_API;
import com.neusoft.weather.bean.WarnInfo;

/**
 * Turns warning results into WarnData replies: 297 carries a WarnInfo, 304 is a failed request and
 * 305 means no warning.
 */
class WeatherServiceClosure12 extends Handler {
    final WeatherService service;

    WeatherServiceClosure12(WeatherService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        SSP_WEATHER_API.WarnData mWarnInfo;
        switch (msg.what) {
            case 297:
                WarnInfo warnInfoFromNet = (WarnInfo) msg.obj;
                mWarnInfo = service.api.newWarnData();
                mWarnInfo.publishTime = warnInfoFromNet.getTime();
                mWarnInfo.warnStatus = warnInfoFromNet.getStatus();
                mWarnInfo.effectCity = warnInfoFromNet.getCity();
                mWarnInfo.warnGrade = warnInfoFromNet.getLevel();
                mWarnInfo.warnTitle = warnInfoFromNet.getTitle();
                mWarnInfo.warnContent = warnInfoFromNet.getContent();
                service.api.replyWarnInfo(AppInfo.UserData, 0, mWarnInfo);
                return;
            case 304:
                mWarnInfo = service.api.newWarnData();
                mWarnInfo.publishTime = "";
                // Failure is reported with status 1 and only the status text set; the other fields
                // are empty strings.
                mWarnInfo.warnStatus = "请求预警失败";
                mWarnInfo.effectCity = "";
                mWarnInfo.warnGrade = "";
                mWarnInfo.warnTitle = "";
                mWarnInfo.warnContent = "";
                service.api.replyWarnInfo(AppInfo.UserData, 1, mWarnInfo);
                return;
            case 305:
                mWarnInfo = service.api.newWarnData();
                mWarnInfo.publishTime = "";
                // No warning is still a success, so the status is 0 with a "no warning" text.
                mWarnInfo.warnStatus = "无预警";
                mWarnInfo.effectCity = "";
                mWarnInfo.warnGrade = "";
                mWarnInfo.warnTitle = "";
                mWarnInfo.warnContent = "";
                service.api.replyWarnInfo(AppInfo.UserData, 0, mWarnInfo);
                return;
            default:
                return;
        }
    }
}
