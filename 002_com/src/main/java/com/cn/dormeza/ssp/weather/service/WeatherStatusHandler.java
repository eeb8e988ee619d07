/*
 * Updates the shared WeatherDataManager fields from an air-quality or warning status code, then
 * reports the request id in arg1 to WeatherService.isAirAndWarnRequestFinished.
 */
package com.cn.dormeza.ssp.weather.service;

import com.neusoft.weather.bean.RichAQI_Info;
import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

/**
 * Updates shared state from status messages and always calls isAirAndWarnRequestFinished with arg1, including for
 * unknown message codes.
 */
final class WeatherStatusHandler extends Handler {
    final WeatherService service;

    WeatherStatusHandler(WeatherService weatherService) {
        service = weatherService;
    }

    @Override
    public final void handleMessage(Message message) {
        // arg1 is captured before the switch because every path ends with the same finish call.
        int i = message.arg1;
        switch (message.what) {
            // 289 means success: stage 1, with the district id and area name taken from the
            // RichAQI_Info payload.
            case 289: {
                WeatherDataManager.dataStage = 1;
                // obj must be a RichAQI_Info; a cast failure leaves handleMessage before the
                // finish call.
                RichAQI_Info weatherinfo = (RichAQI_Info) message.obj;
                // getAQI() is assigned to the int field directly, with no text parsing.
                WeatherDataManager.selectedDistrictId = weatherinfo.getAQI();
                WeatherDataManager.currentAreaName = weatherinfo.getPolluteGrade();
                break;
            }

            // Failure sets stage and district id to -1 and clears the area name.
            case 290: {
                WeatherDataManager.dataStage = -1;
                WeatherDataManager.selectedDistrictId = -1;
                WeatherDataManager.currentAreaName = "";
                break;
            }

            case 297: {
                WeatherDataManager.lastErrorCode = 1;
                // obj must be a String here, or the cast throws.
                WeatherDataManager.currentCityName = (String) message.obj;
                break;
            }

            case 304: {
                WeatherDataManager.lastErrorCode = -1;
                // Error code -1 goes with a fixed failure text stored as the city name.
                WeatherDataManager.currentCityName = "\u8BF7\u6C42\u9884\u8B66\u5931\u8D25";
                break;
            }

            case 305: {
                WeatherDataManager.lastErrorCode = 2;
                // Code 2 clears the stored city name.
                WeatherDataManager.currentCityName = "";
                break;
            }
        }
        // arg1 is sent as a string, so 101 becomes "101".
        service.isAirAndWarnRequestFinished("" + i);
    }
}
