package com.cn.dormeza.ssp.weather.service;

import android.util.Log;

import com.cn.dormeza.ssp.weather.common.data.CityCardData;
import com.neusoft.ssp.location.gps.LocationListener;

/**
 * Feeds location results into the service: coordinates, a compact date and a city name that is
 * checked against the city database.
 */
class WeatherServiceClosure13 implements LocationListener {
    final WeatherService weatherService;

    WeatherServiceClosure13(WeatherService weatherService) {
        this.weatherService = weatherService;
    }

    public void onGetLocLat(double lat, double lon) {
        this.weatherService.latitude = lat;
        this.weatherService.longitude = lon;
    }

    public void onGetLocalTime(String time) {
        Log.e("jin_x", "WeatherService localtime:" + time);
        // Times without a dash are ignored, so date and Cur_Time keep their previous values.
        if (time.contains("-")) {
            String[] gpsTime = time.split("-");
            // Joins year, month and day, so "2015-3-07 10:00" becomes "2015307 10:00" and then
            // "2015307" after the space split.
            time = gpsTime[0] + gpsTime[1] + gpsTime[2];
            time = time.split(" ")[0];
            // Pad a one-digit month with a leading zero
            if (time.length() == 7) {
                // "2015307" becomes "20150307"; a one-digit day with a two-digit month would be
                // padded in the wrong place.
                this.weatherService.date = time.substring(0, 4) + "0" + time.substring(4, 7);
            } else {
                this.weatherService.date = time;
            }
            Log.e("jin_x", "WeatherService date:" + this.weatherService.date);
            WeatherService.Cur_Time = this.weatherService.date;
        }
    }

    public void onGetLocation(String location) {
        this.weatherService.city = location;
        if (!"".equals(this.weatherService.city)) {
            String city = this.weatherService.city;
            if (this.weatherService.city.length() > 1) {
                // Drops the last character before lookup, so a one-character name can never match
                // and is reported as a failure.
                city = this.weatherService.city.substring(0, this.weatherService.city.length() - 1);
                CityCardData data = WeatherService.db.QueryGpsCity(city);
                if (data == null || data.getmCitycode() == null) {
                    // 324 reports failure with an empty payload; 321 carries the full, untrimmed
                    // city name.
                    this.weatherService.gpsHandler.obtainMessage(324, "").sendToTarget();
                    Log.e("jin_x", "gps failed :citycode is null");
                    return;
                }
                this.weatherService.gpsHandler.obtainMessage(321, this.weatherService.city).sendToTarget();
                return;
            }
            this.weatherService.gpsHandler.obtainMessage(324, "").sendToTarget();
            Log.e("jin_x", "gps failed ");
            return;
        }
        this.weatherService.gpsHandler.obtainMessage(324, "").sendToTarget();
        Log.e("jin_x", "gps failed ");
    }
}
