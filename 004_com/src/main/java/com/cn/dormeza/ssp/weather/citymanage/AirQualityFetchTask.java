package com.cn.dormeza.ssp.weather.citymanage;

import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.cn.dormeza.ssp.weather.request.ScreenWeatherApi;

/**
 * Clears the air-quality list, then fetches air quality for the first entry of each non-null city list;
 * any exception is only printed.
 */
class AirQualityFetchTask implements Runnable {
    final CityHelper helper;

    AirQualityFetchTask(CityHelper cityHelper) {
        this.helper = cityHelper;
    }

    @Override
    public void run() {
        try {
            if (WeatherManager.airQualityInfos.size() > 0) {
                WeatherManager.airQualityInfos.clear();
            }
            for (int i = 0; i < WeatherManager.cityWeatherLists.size(); i++) {
                // The null check on the outer list runs after size() has already been called on
                // it.
                if (!(WeatherManager.cityWeatherLists == null || WeatherManager.cityWeatherLists.get(i) == null)) {
                    ScreenWeatherApi.fetchAirQuality(WeatherManager.cityWeatherLists.get(i).get(0).getDate(), this.helper);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
