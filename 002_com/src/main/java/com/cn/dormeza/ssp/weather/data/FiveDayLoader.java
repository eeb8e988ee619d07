package com.cn.dormeza.ssp.weather.data;

import com.cn.dormeza.ssp.weather.callback.WeatherRequester;
import com.cn.dormeza.ssp.weather.bean.ForecastDetail;

import java.util.List;

/**
 * Requests all five data sets for the area of the list entry at the given position. MessageHandler
 * expects exactly these five replies.
 */
final class FiveDayLoader implements Runnable {
    private final List items;
    private final int position;
    private final int type;

    FiveDayLoader(List items, int position, int type) {
        this.items = items;
        this.position = position;
        this.type = type;
    }

    public final void run() {
        try {
            // All five requests share one try block, so an exception stops the remaining requests,
            // and that area's count cannot reach 5.
            WeatherRequester.requestFiveDayForecast(((ForecastDetail) items.get(position)).getForecastDate(), type, position);
            WeatherRequester.requestYesterdayAndToday(((ForecastDetail) items.get(position)).getForecastDate(), position);
            WeatherRequester.requestRealTimeWeather(((ForecastDetail) items.get(position)).getForecastDate(), position);
            WeatherRequester.requestHourlyForecast(((ForecastDetail) items.get(position)).getForecastDate(), position);
            WeatherRequester.getIndex(((ForecastDetail) items.get(position)).getForecastDate(), position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
