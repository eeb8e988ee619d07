/*
 * Turns warning outcomes into WarnData replies sent through service.api.replyWarnInfo under
 * WeatherDataManager.weatherLock. Code 297 copies the fields of a WarnInfo payload. Codes 304 and
 * 305 send fixed status text with every other field blank. Any other code sends nothing.
 */
package com.cn.dormeza.ssp.weather.service;

import com.neusoft.weather.bean.WarnInfo;
import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;
import com.neusoft.ssp.api.SSP_WEATHER_API;

final class WarnInfoHandler extends Handler {

    final WeatherService service;

    WarnInfoHandler(WeatherService weatherService) {
        service = weatherService;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 297: {
                // obj must be a WarnInfo; any other type throws before a reply is built.
                WarnInfo dayforecast = (WarnInfo) message.obj;
                // A fresh WarnData is built from the api for each reply, so fields from an earlier
                // message do not carry over.
                SSP_WEATHER_API.WarnData warndata = service.api.newWarnData();
                warndata.publishTime = dayforecast.getTime();
                warndata.warnStatus = dayforecast.getStatus();
                warndata.effectCity = dayforecast.getCity();
                warndata.warnGrade = dayforecast.getLevel();
                warndata.warnTitle = dayforecast.getTitle();
                warndata.warnContent = dayforecast.getContent();
                // Status 0 marks a reply whose fields come from real warning data.
                service.api.replyWarnInfo(WeatherDataManager.weatherLock, 0, warndata);
                return;
            }

            case 304: {
                SSP_WEATHER_API.WarnData warndata1 = service.api.newWarnData();
                // The fields are set to empty strings rather than left unset, so the receiver gets
                // blank text.
                warndata1.publishTime = "";
                warndata1.warnStatus = "\u8BF7\u6C42\u9884\u8B66\u5931\u8D25";
                warndata1.effectCity = "";
                warndata1.warnGrade = "";
                warndata1.warnTitle = "";
                warndata1.warnContent = "";
                // 304 is the only case that replies with status 1.
                service.api.replyWarnInfo(WeatherDataManager.weatherLock, 1, warndata1);
                return;
            }

            case 305: {
                SSP_WEATHER_API.WarnData warndata2 = service.api.newWarnData();
                warndata2.publishTime = "";
                // This status text differs from the one used for 304, and the other fields stay
                // blank.
                warndata2.warnStatus = "\u65E0\u9884\u8B66";
                warndata2.effectCity = "";
                warndata2.warnGrade = "";
                warndata2.warnTitle = "";
                warndata2.warnContent = "";
                // Status 0 here, the same as 297, even though no warning data is attached.
                service.api.replyWarnInfo(WeatherDataManager.weatherLock, 0, warndata2);
                return;
            }
        }
    }
}
