/*
 * Replies to six-day forecast requests through owner.weatherProtocol.replySixDayWeather. Message
 * 273 only stores the five-day list and the dataSource from msg.arg2. Message 279 stores the
 * previous-day list and asks owner.fillSixDayWeather to fill a fresh list for the reply. Failures
 * reply with status 1 and owner.emptySixDayWeather().
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.cn.dormeza.ssp.weather.model.DayWeather;

import java.util.ArrayList;

class SixDayWeatherHandler extends Handler {
    final CityHelper owner;
    SixDayWeatherHandler(final CityHelper helper) {
        owner = helper;
    }

    public void handleMessage(final Message msg) {
        int nTempCount = msg.arg1;
        switch (msg.what) {
            case 273:
                WeatherManager.dataSource = msg.arg2;
                WeatherManager.fiveDayCache = (ArrayList)msg.obj;
                new Thread(new SixDayNoopRunnable(this)).start();
                break;
            case 274:
                // When lockObject is null, nothing is sent for this code.
                if (WeatherManager.lockObject != null) {
                    owner.weatherProtocol.replySixDayWeather(WeatherManager.lockObject, 1, owner.emptySixDayWeather());
                }
                break;
            case 279:
                WeatherManager.yesterdayCache = (ArrayList)msg.obj;
                ArrayList<DayWeather> nDayInfoForist = new ArrayList<DayWeather>();
                // A true result sends status 0 with the list converted by owner.convertForecasts;
                // false sends the empty failure reply.
                if (owner.fillSixDayWeather(nDayInfoForist)) {
                    owner.weatherProtocol.replySixDayWeather(WeatherManager.lockObject, 0,
                            owner.convertForecasts(nDayInfoForist));
                } else {
                    owner.weatherProtocol.replySixDayWeather(WeatherManager.lockObject, 1, owner.emptySixDayWeather());
                }
                break;
            case 280:
                owner.weatherProtocol.replySixDayWeather(WeatherManager.lockObject, 1, owner.emptySixDayWeather());
                break;
            default:
                break;
        }
    }
}
