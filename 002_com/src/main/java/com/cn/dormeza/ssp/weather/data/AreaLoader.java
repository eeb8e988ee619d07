/*
 * Runnable that, for one DayWeather, makes five WeatherRequester calls in a fixed order, all keyed
 * by that item's date: five-day forecast, yesterday and today, real-time, hourly, then index.
 */
package com.cn.dormeza.ssp.weather.data;

import com.cn.dormeza.ssp.weather.model.DayWeather;
import com.cn.dormeza.ssp.weather.callback.WeatherRequester;

final class AreaLoader implements Runnable {
    private final DayWeather item;
    private final int type;

    AreaLoader(DayWeather forecast, int type) {
        this.item = forecast;
        this.type = type;
    }

    public final void run() {
        try {
            // Slot 0 is passed to every call. If one call throws, the later calls are skipped and
            // only the stack trace is printed.
            WeatherRequester.requestFiveDayForecast(item.getDate(), type, 0);
            WeatherRequester.requestYesterdayAndToday(item.getDate(), 0);
            WeatherRequester.requestRealTimeWeather(item.getDate(), 0);
            WeatherRequester.requestHourlyForecast(item.getDate(), 0);
            WeatherRequester.getIndex(item.getDate(), 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
