/*
 * Handles warning codes 297, 305 and 304 as AqiStatusHandler does, but a 289 payload here is a
 * RichAQI_Info. Its AQI goes to selectedDistrictId and its pollution grade to currentAreaName.
 * Every message, known or not, ends in replyTodayWeather with arg1 as text; arg1 12 gives "12".
 */
package com.cn.dormeza.ssp.weather.ui;

import com.neusoft.weather.bean.RichAQI_Info;
import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

final class WarnStatusHandler extends Handler {
    final MainActivity2 activity;

    WarnStatusHandler(final MainActivity2 activity) {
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
            final RichAQI_Info weatherInfo = (RichAQI_Info)message.obj;
            WeatherDataManager.selectedDistrictId = weatherInfo.getAQI();
            WeatherDataManager.currentAreaName = weatherInfo.getPolluteGrade();
            break;
        }
        case 290: {
            WeatherDataManager.dataStage = -1;
            // On failure the AQI is reset to -1, the grade to an empty string and dataStage to -1,
            // so the reply carries no earlier air-quality values.
            WeatherDataManager.selectedDistrictId = -1;
            WeatherDataManager.currentAreaName = "";
            break;
        }
        }
        this.activity.replyTodayWeather(new StringBuilder(String.valueOf(areaId)).toString());
    }
}
