package com.cn.dormeza.ssp.weather.data;

import com.cn.dormeza.ssp.weather.callback.WeatherRequester;
import com.cn.dormeza.ssp.weather.bean.ForecastDetail;

/**
 * Same five requests as FiveDayLoader, but for a single forecast, always at position 0.
 */
final class AreaLoader implements Runnable {
    private final ForecastDetail item;
    private final int type;

    AreaLoader(ForecastDetail forecast, int type) {
        this.item = forecast;
        this.type = type;
    }

    public final void run() {
        try {
            // An exception in any call skips the remaining ones. The error is only printed.
            WeatherRequester.requestFiveDayForecast(item.getForecastDate(), type, 0);
            WeatherRequester.requestYesterdayAndToday(item.getForecastDate(), 0);
            WeatherRequester.requestRealTimeWeather(item.getForecastDate(), 0);
            WeatherRequester.requestHourlyForecast(item.getForecastDate(), 0);
            WeatherRequester.getIndex(item.getForecastDate(), 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
