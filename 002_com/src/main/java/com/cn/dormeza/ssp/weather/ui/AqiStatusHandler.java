/*
 * Turns warning and air-quality results into shared state in WeatherDataManager, then asks the
 * activity for a today-weather reply. Warning codes 297, 305 and 304 set lastErrorCode to 1, 2 or
 * -1. They put the message text, an empty string or the failure text into currentCityName. Codes
 * 289 and 290 set dataStage to 1 or -1 along with the AQI fields.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;
import com.cn.dormeza.ssp.weather.model.WeatherDetail;

final class AqiStatusHandler extends Handler {
    final MainActivity2 activity;

    AqiStatusHandler(final MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message message) {
        final int areaId = message.arg1;
        switch (message.what) {
        default: {
            break;
        }
        case 297: {
            WeatherDataManager.lastErrorCode = 1;
            WeatherDataManager.currentCityName = (String)message.obj;
            break;
        }
        case 305: {
            WeatherDataManager.lastErrorCode = 2;
            WeatherDataManager.currentCityName = "";
            break;
        }
        case 304: {
            WeatherDataManager.lastErrorCode = -1;
            WeatherDataManager.currentCityName = "请求预警失败";
            break;
        }
        case 289: {
            WeatherDataManager.dataStage = 1;
            // The payload must be a WeatherDetail, or the cast throws ClassCastException;
            // WarnStatusHandler takes a RichAQI_Info here instead. A non-integer AQI text makes
            // parseInt throw, and either failure skips the reply.
            final WeatherDetail aqiData = (WeatherDetail)message.obj;
            // The AQI, an integer string such as "75", is stored in selectedDistrictId as
            // WarnStatusHandler stores RichAQI_Info.getAQI().
            WeatherDataManager.selectedDistrictId = Integer.parseInt(aqiData.getAqi());
            // The AQI text is also kept in currentAreaName.
            WeatherDataManager.currentAreaName = aqiData.getAqi();
            break;
        }
        case 290: {
            WeatherDataManager.dataStage = -1;
            WeatherDataManager.selectedDistrictId = -1;
            WeatherDataManager.currentAreaName = "";
            break;
        }
        }
        // Every case breaks to this call, so an unknown code still triggers a reply with the
        // globals unchanged; arg1 7 is sent as "7".
        this.activity.replyTodayWeather(new StringBuilder(String.valueOf(areaId)).toString());
    }
}
