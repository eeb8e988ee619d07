package com.cn.dormeza.ssp.weather.service;

import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.cn.dormeza.ssp.weather.network.CarRequestUrl;
import com.neusoft.weather.bean.CityForeCastInfo;

import java.util.ArrayList;

/**
 * Builds the 24-hour reply from the forecast, yesterday and hourly data, with sunrise and sunset
 * times taken from the forecast lists.
 */
class WeatherServiceClosure6 extends Handler {
    final WeatherService weatherService;

    WeatherServiceClosure6(WeatherService weatherService) {
        this.weatherService = weatherService;
    }

    public void handleMessage(Message msg) {
        int idx;
        final int id = msg.arg1;
        switch (msg.what) {
            case 273:
                AppInfo.five_list = (ArrayList) msg.obj;
                // Forced to 1 here, so the thread always takes the requestCar24hThree branch.
                AppInfo.yesterOrtoday = 1;
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            if (AppInfo.yesterOrtoday == 0) {
                                CarRequestUrl.requestCar24hTwo("" + id, WeatherService.context);
                            } else {
                                CarRequestUrl.requestCar24hThree("" + id, WeatherService.context);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                return;
            case 274:
                this.weatherService.api.reply24HData(AppInfo.UserData, 1, "", "", 0, new String[0], new int[0], new int[0]);
                return;
            case 279:
                AppInfo.yester_list = (ArrayList) msg.obj;
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            CarRequestUrl.requestCar24hThree("" + id, WeatherService.context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                return;
            case 280:
                if (AppInfo.hour24DataList != null) {
                    // When hourly data from an earlier request exists, the reply sends its size
                    // with empty arrays.
                    this.weatherService.api.reply24HData(AppInfo.UserData, 0, "", "", AppInfo.hour24DataList.size(), new String[0], new int[0], new int[0]);
                    break;
                }
                break;
            case 281:
                AppInfo.hour24DataList = (ArrayList) msg.obj;
                int len = AppInfo.hour24DataList.size();
                String[] data = new String[len];
                int[] wea = new int[len];
                int[] temp = new int[len];
                for (idx = 0; idx < len; idx++) {
                    // Takes characters 11 to 13 of the time, so "2015-03-07 14:00" gives "14"; the
                    // time string must have at least 13 characters.
                    data[idx] = AppInfo.hour24DataList.get(idx).getTime().substring(11, 13);
                    // Only the first comma-separated weather code is sent, and it must be numeric.
                    wea[idx] = Integer.parseInt(AppInfo.hour24DataList.get(idx).getWeather_phen().split(",")[0]);
                    temp[idx] = (int) AppInfo.hour24DataList.get(idx).getTemperature();
                }
                if (AppInfo.yesterOrtoday == 0) {
                    // Index 3 of yester_list and index 0 of five_list must exist when
                    // yesterOrtoday is 0.
                    CityForeCastInfo foreinfo = (CityForeCastInfo) AppInfo.yester_list.get(3);
                    this.weatherService.api.reply24HData(AppInfo.UserData, 0, ((CityForeCastInfo) AppInfo.five_list.get(0)).getTime_sun_up(), foreinfo.getTime_sun_fall(), len, data, wea, temp);
                    return;
                } else if (AppInfo.yesterOrtoday == 1) {
                    // For today, sunrise comes from index 1 and sunset from index 0, so five_list
                    // needs at least two entries.
                    this.weatherService.api.reply24HData(AppInfo.UserData, 0, ((CityForeCastInfo) AppInfo.five_list.get(1)).getTime_sun_up(), ((CityForeCastInfo) AppInfo.five_list.get(0)).getTime_sun_fall(), len, data, wea, temp);
                    return;
                } else {
                    this.weatherService.api.reply24HData(AppInfo.UserData, 1, "", "", len, new String[0], new int[0], new int[0]);
                    return;
                }
            case 288:
                // Sends the sun times with zero hourly entries; five_list must already hold two
                // entries.
                this.weatherService.api.reply24HData(AppInfo.UserData, 0, ((CityForeCastInfo) AppInfo.five_list.get(1)).getTime_sun_up(), ((CityForeCastInfo) AppInfo.five_list.get(0)).getTime_sun_fall(), 0, new String[0], new int[0], new int[0]);
                return;
            default:
                return;
        }
    }
}
