package com.cn.dormeza.ssp.weather.service;

import com.cn.dormeza.ssp.weather.network.CarRequestUrl;

/**
 * Fetches yesterday's details for one area off the calling thread; errors are only printed.
 */
class WeatherServiceClosure7x1 implements Runnable {
    private final int areaId;

    WeatherServiceClosure7x1(int areaId) {
        this.areaId = areaId;
    }

    public void run() {
        try {
            CarRequestUrl.requestCarDetailYesterday("" + this.areaId, WeatherService.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
