package com.cn.dormeza.ssp.weather.service;

import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.cn.dormeza.ssp.weather.common.data.CityCardData;
import com.cn.dormeza.ssp.weather.network.CarRequestUrl;

import java.util.ArrayList;

/**
 * Builds the six-day reply: the forecast comes first, then yesterday's data, then one reply goes
 * to the API.
 */
class WeatherServiceClosure5 extends Handler {
    final WeatherService weatherService;

    WeatherServiceClosure5(WeatherService weatherService) {
        this.weatherService = weatherService;
    }

    public void handleMessage(Message msg) {
        final int id = msg.arg1;
        switch (msg.what) {
            case 273:
                AppInfo.yesterOrtoday = msg.arg2;
                AppInfo.five_list = (ArrayList) msg.obj;
                // The forecast alone is not enough, so the reply waits for yesterday's data, which
                // arrives as 279 or 280.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            CarRequestUrl.requestCarYesterWeather("" + id, WeatherService.context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                break;
            case 274:
                // Sends a failure reply only if a user context exists; otherwise nothing is sent.
                if (AppInfo.UserData != null) {
                    this.weatherService.api.replySixDayWeather(AppInfo.UserData, 1, this.weatherService.setSixDayDataNull());
                    return;
                }
                return;
            case 279:
                AppInfo.yester_list = (ArrayList) msg.obj;
                ArrayList<CityCardData> data = new ArrayList();
                // DataToList decides success, and on success status 0 carries the assembled data
                // while status 1 carries the empty placeholder.
                if (this.weatherService.DataToList(data)) {
                    this.weatherService.api.replySixDayWeather(AppInfo.UserData, 0, this.weatherService.DBSixDataMakeUp(data));
                    return;
                } else {
                    this.weatherService.api.replySixDayWeather(AppInfo.UserData, 1, this.weatherService.setSixDayDataNull());
                    return;
                }
            case 280:
                // If yesterday's request fails, the whole six-day reply fails.
                this.weatherService.api.replySixDayWeather(AppInfo.UserData, 1, this.weatherService.setSixDayDataNull());
                return;
            default:
                return;
        }
    }
}
