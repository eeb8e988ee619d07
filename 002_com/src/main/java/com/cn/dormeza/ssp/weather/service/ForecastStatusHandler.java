/*
 * Updates the shared WeatherDataManager state from a status code, then reports the message's arg1
 * to WeatherService.isAirAndWarnRequestFinished. Success and failure codes set different fields,
 * and the finish call comes after the switch, so codes with no case also reach it.
 */
package com.cn.dormeza.ssp.weather.service;

import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;
import com.cn.dormeza.ssp.weather.common.data.AirQualityData;

/**
 * Works like WeatherStatusHandler, but case 289 reads an AirQualityData payload and parses its
 * AQI text into the district id.
 */
final class ForecastStatusHandler extends Handler {
    final WeatherService service;

    ForecastStatusHandler(WeatherService weatherService) {
        service = weatherService;
    }

    @Override
    public final void handleMessage(Message message) {
        // arg1 is read before the switch so the same value reaches the finish call whichever case
        // runs.
        int i = message.arg1;
        switch (message.what) {
            // obj must be a AirQualityData here, or the cast throws.
            case 289: {
                WeatherDataManager.dataStage = 1;
                AirQualityData weatherinfo = (AirQualityData) message.obj;
                // parseInt throws NumberFormatException on non-numeric AQI text; the exception
                // leaves handleMessage before the finish call, so that request is never reported.
                WeatherDataManager.selectedDistrictId = Integer.parseInt(weatherinfo.getAQI());
                WeatherDataManager.currentAreaName = weatherinfo.getPOLLUTE_GRADE();
                break;
            }

            // Failure resets stage and district id to -1 and clears the area name, so stale
            // success values are not left behind.
            case 290: {
                WeatherDataManager.dataStage = -1;
                WeatherDataManager.selectedDistrictId = -1;
                WeatherDataManager.currentAreaName = "";
                break;
            }

            case 297: {
                WeatherDataManager.lastErrorCode = 1;
                // obj must be a String here; any other type makes the cast throw.
                WeatherDataManager.currentCityName = (String) message.obj;
                break;
            }

            case 304: {
                WeatherDataManager.lastErrorCode = -1;
                // Stores a fixed failure message with error code -1 in place of a city name.
                WeatherDataManager.currentCityName = "\u8bf7\u6c42\u9884\u8b66\u5931\u8d25";
                break;
            }

            case 305: {
                WeatherDataManager.lastErrorCode = 2;
                // Code 2 stores an empty name instead of text from the message.
                WeatherDataManager.currentCityName = "";
                break;
            }
        }
        // The id goes out as a decimal string, so arg1 101 becomes "101"; a message sent without
        // arg1 gives "0".
        service.isAirAndWarnRequestFinished("" + i);
    }
}
