/*
 * Runnable that makes the same five WeatherRequester calls for the DayWeather at one index of a
 * list, passing that index as the slot so each reply can be matched to its entry.
 */
package com.cn.dormeza.ssp.weather.data;

import com.cn.dormeza.ssp.weather.model.DayWeather;
import com.cn.dormeza.ssp.weather.callback.WeatherRequester;

import java.util.List;

final class FiveDayLoader implements Runnable {
    /**
     * Raw list: each element read here must be a DayWeather, or the cast throws.
     */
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
            // The entry is fetched again for each call, so position must stay within the list. Any
            // exception stops the remaining requests.
            WeatherRequester.requestFiveDayForecast(((DayWeather) items.get(position)).getDate(), type, position);
            WeatherRequester.requestYesterdayAndToday(((DayWeather) items.get(position)).getDate(), position);
            WeatherRequester.requestRealTimeWeather(((DayWeather) items.get(position)).getDate(), position);
            WeatherRequester.requestHourlyForecast(((DayWeather) items.get(position)).getDate(), position);
            WeatherRequester.getIndex(((DayWeather) items.get(position)).getDate(), position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
