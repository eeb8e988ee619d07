/*
 * Receives the weather API callbacks and turns each result into a Message with a code from 528 to
 * 536. Each is posted to service.dataHandler, so the payload is handled on that handler's thread,
 * not the caller's. Most callbacks parse the city code into arg1, using -1 when parsing fails.
 * Today-weather first settles service.cityCode and resets that city's request flags.
 * Weather-detail also stores the sort order, and exit releases the service.
 */
package com.cn.dormeza.ssp.weather.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;

import com.cn.dormeza.ssp.weather.data.WeatherApp;
import com.cn.dormeza.ssp.weather.data.WeatherDataManager;
import com.neusoft.ssp.api.Weather_RequestListener;

final class WeatherRequestCallback implements Weather_RequestListener {

    final WeatherService service;

    WeatherRequestCallback(WeatherService weatherService) {
        service = weatherService;
    }

    /**
     * 回馈当前城市今日天气
     *
     * @param o        当前城市今日天气
     * @param cityCode 城市编码
     */
    @Override
    public final void notifyTodayWeather(Object o, String cityCode) {
        // A null or empty code falls back first to CITY_CODE saved in the "SP" preferences, then
        // to the fixed default "101010100".
        if (cityCode == null || cityCode.equals("")) {
            SharedPreferences preferences = service.getSharedPreferences("SP", Context.MODE_PRIVATE);
            String code = preferences.getString("CITY_CODE", "");
            if ("".equals(code) || code == null) {
                service.cityCode = "101010100";
            } else {
                service.cityCode = code;
            }
        } else {
            service.cityCode = cityCode;
        }
        Message message = new Message();
        message.what = 528;
        int i;
        try {
            // The parse uses service.cityCode, not the argument, so the fallback code is the one
            // used.
            i = Integer.parseInt(service.cityCode);
        } catch (Exception e) {
            e.printStackTrace();
            i = -1;
        }
        // Flags are reset before the message is posted. Parsing drops leading zeros, so "0101"
        // gives the key "101fiveflag", and a failed parse gives "-1fiveflag".
        WeatherDataManager.cityRequestCache.put(i + "fiveflag", 0);
        WeatherDataManager.cityRequestCache.put(i + "liveflag", 0);
        WeatherDataManager.cityRequestCache.put(i + "airflag", 0);
        WeatherDataManager.cityRequestCache.put(i + "warnflag", 0);
        WeatherDataManager.cityRequestCache.put(i + "yesterflag", 0);
        message.arg1 = i;
        message.obj = o;
        // sendMessage only queues the message; it is handled later on dataHandler's thread.
        service.dataHandler.sendMessage(message);
    }

    /**
     * 回馈当前城市预报天气
     */
    @Override
    public final void notifyWeatherForecast(Object o, String cityCode) {
        Message message = new Message();
        message.what = 529;
        int i;
        try {
            // A null code, non-numeric text or a value above the int range such as "9999999999"
            // makes parseInt throw, so arg1 becomes -1.
            i = Integer.parseInt(cityCode);
        } catch (Exception e) {
            e.printStackTrace();
            i = -1;
        }
        message.arg1 = i;
        message.obj = o;
        service.dataHandler.sendMessage(message);
    }

    /**
     * 回馈当前城市24小时数据
     */
    @Override
    public final void notify24HourData(Object o, String cityCode) {
        Message message = new Message();
        // The 24-hour result uses code 530, with the parsed city in arg1 and the raw payload in
        // obj.
        message.what = 530;
        int i;
        try {
            i = Integer.parseInt(cityCode);
        } catch (Exception e) {
            e.printStackTrace();
            i = -1;
        }
        message.arg1 = i;
        message.obj = o;
        service.dataHandler.sendMessage(message);
    }

    @Override
    public final void notifyIndexData(Object o, String cityCode) {
        Message message = new Message();
        // The index result uses code 531; a city that fails to parse still gets its message, with
        // arg1 -1.
        message.what = 531;
        int i;
        try {
            i = Integer.parseInt(cityCode);
        } catch (Exception e) {
            e.printStackTrace();
            i = -1;
        }
        message.arg1 = i;
        message.obj = o;
        service.dataHandler.sendMessage(message);
    }

    @Override
    public final void notifyAirQuality(Object o, String cityCode) {
        Message message = new Message();
        // The air-quality result uses code 532, with the same -1 fallback for a bad city code.
        message.what = 532;
        int i;
        try {
            i = Integer.parseInt(cityCode);
        } catch (Exception e) {
            e.printStackTrace();
            i = -1;
        }
        message.arg1 = i;
        message.obj = o;
        service.dataHandler.sendMessage(message);
    }

    @Override
    public final void notifyWeatherDetail(Object o, String cityCode, int order) {
        Message message = new Message();
        message.what = 533;
        int i;
        try {
            i = Integer.parseInt(cityCode);
        } catch (Exception e) {
            e.printStackTrace();
            i = -1;
        }
        message.arg1 = i;
        // sortOrder is a shared static field written on the callback's thread.
        // LoadWeatherDetailTask reads it later to pick the request type.
        WeatherDataManager.sortOrder = order;
        message.obj = o;
        service.dataHandler.sendMessage(message);
    }

    @Override
    public final void notifyAqiRank(Object o, int flag) {
        Message message = new Message();
        message.what = 534;
        message.obj = o;
        // Ranking has no city, so arg1 keeps its default of 0 and the flag goes in arg2.
        message.arg2 = flag;
        service.dataHandler.sendMessage(message);
    }

    /**
     * 回馈预警信息
     */
    @Override
    public final void notifyWarningData(Object o, String cityCode) {
        Message message = new Message();
        // The warning result uses code 535, and obj carries the raw payload unchanged.
        message.what = 535;
        int i;
        try {
            i = Integer.parseInt(cityCode);
        } catch (Exception e) {
            e.printStackTrace();
            i = -1;
        }
        message.arg1 = i;
        message.obj = o;
        service.dataHandler.sendMessage(message);
    }

    @Override
    public final void notifyGPSTodayWeather(Object o) {
        Message message = new Message();
        // No city code is passed, so arg1 stays 0.
        message.what = 536;
        message.obj = o;
        service.dataHandler.sendMessage(message);
    }

    @Override
    public final void notifyExitApp() {
        // Service resources are released before WeatherApp finishes its activities.
        service.releaseResources();
        WeatherApp.getInstance().finishAll();
    }

    @Override
    public void notifyConnectStatus(int status) {
        // The status is only logged, and no state changes.
        Log.e("dev_beta", "notifyConnectStatus" + status);
    }
}
