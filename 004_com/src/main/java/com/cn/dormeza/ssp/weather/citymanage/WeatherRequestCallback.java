/*
 * Implements the SSP weather listener for CityHelper. Most notify callbacks turn their arguments
 * into a Message for helper.handler, using a what code from 528 to 536 for each kind of request.
 * The city code string is parsed into arg1, and obj is passed through unchanged;
 * WeatherRequestHandler later hands obj back as the reply token. notifyTodayWeather also fixes
 * helper.cityCode and resets per-city cache flags. Connection status and exit are handled here
 * directly and never reach the handler.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;

import com.cn.dormeza.ssp.weather.activity.ShadowActivity;
import com.cn.dormeza.ssp.weather.app.WeatherApplication;
import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.neusoft.ssp.api.Weather_RequestListener;

class WeatherRequestCallback implements Weather_RequestListener {
    final CityHelper helper;

    WeatherRequestCallback(CityHelper cityHelper) {
        this.helper = cityHelper;
    }

    @Override
    public void notifyTodayWeather(Object obj, String str) {
        // The city code comes from a fallback chain: the argument when it is non-empty, then
        // "CITY_CODE" from the private "SP" preferences, then a fixed default code.
        if (str == null || str.equals("")) {
            SharedPreferences sharedPreferences = this.helper.getSharedPreferences("SP", Context.MODE_PRIVATE);
            str = sharedPreferences.getString("CITY_CODE", "");
            if ("".equals(str) || str == null) {
                this.helper.cityCode = "101010100";
            } else {
                this.helper.cityCode = str;
            }
        } else {
            this.helper.cityCode = str;
        }
        Log.v("chuxl", "请求" + this.helper.cityCode + "今天天气数据开始：" + WeatherManager.formatDate("HH:mm:ss"));
        Message message = new Message();
        message.what = 528;
        int i = -1;
        try {
            // An unparseable code leaves i at -1, so the cache keys below become, for example,
            // "-1fiveflag".
            i = Integer.parseInt(this.helper.cityCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Five flags keyed by the numeric code plus a suffix are reset to 0 before the message is
        // sent. For example, code "101010100" gives the key "101010100fiveflag".
        WeatherManager.requestCache.put(i + "fiveflag", 0);
        WeatherManager.requestCache.put(i + "liveflag", 0);
        WeatherManager.requestCache.put(i + "airflag", 0);
        WeatherManager.requestCache.put(i + "warnflag", 0);
        WeatherManager.requestCache.put(i + "yesterflag", 0);
        message.arg1 = i;
        message.obj = obj;
        this.helper.handler.sendMessage(message);
    }

    @Override
    public void notifyWeatherForecast(Object obj, String str) {
        Message message = new Message();
        message.what = 529;
        int i = -1;
        try {
            // Integer.parseInt throws NumberFormatException for null or non-numeric text. It is
            // caught here, so arg1 falls back to -1.
            i = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        message.arg1 = i;
        message.obj = obj;
        this.helper.handler.sendMessage(message);
    }

    @Override
    public void notify24HourData(Object obj, String str) {
        Message message = new Message();
        message.what = 530;
        int i = -1;
        try {
            i = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        message.arg1 = i;
        message.obj = obj;
        this.helper.handler.sendMessage(message);
    }

    @Override
    public void notifyIndexData(Object obj, String str) {
        Message message = new Message();
        message.what = 531;
        int i = -1;
        try {
            i = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        message.arg1 = i;
        message.obj = obj;
        this.helper.handler.sendMessage(message);
    }

    @Override
    public void notifyWeatherDetail(Object obj, String str, int i) {
        Message message = new Message();
        message.what = 533;
        int i2 = -1;
        try {
            i2 = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        message.arg1 = i2;
        // The static mainTabIndex is set before sending. The handler's case 533 reads it and adds
        // 1 to pick the day, so a later detail callback that arrives before handling overwrites
        // it.
        WeatherManager.mainTabIndex = i;
        message.obj = obj;
        this.helper.handler.sendMessage(message);
    }

    @Override
    public void notifyWarningData(Object obj, String str) {
        Message message = new Message();
        message.what = 535;
        int i = -1;
        try {
            i = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        message.arg1 = i;
        message.obj = obj;
        this.helper.handler.sendMessage(message);
    }

    @Override
    public void notifyAqiRank(Object obj, int rank) {
        Message message = new Message();
        message.what = 534;
        message.obj = obj;
        // Only the rank is carried, in arg2. arg1 keeps Message's default of 0.
        message.arg2 = rank;
        this.helper.handler.sendMessage(message);
    }

    @Override
    public void notifyAirQuality(Object obj, String str) {
        Message message = new Message();
        message.what = 532;
        int i = -1;
        try {
            i = Integer.parseInt(str);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        message.arg1 = i;
        message.obj = obj;
        this.helper.handler.sendMessage(message);
    }


    @Override
    public void notifyConnectStatus(int state) {
        Log.v("chuxl", "notifyConnectStatus" + state);
        // State 0 opens ShadowActivity over the helper. Any other state finishes the current
        // ShadowActivity instance if one exists.
        if (state == 0) {
            //连接断开
            this.helper.startActivity(new Intent().setClass(this.helper, ShadowActivity.class));
        } else {
            //连接恢复
            if (ShadowActivity.INSTANCE != null) {
                ShadowActivity.INSTANCE.finish();
            }
        }
    }

    @Override
    public void notifyGPSTodayWeather(Object obj) {
        Message message = new Message();
        message.what = 536;
        message.obj = obj;
        this.helper.handler.sendMessage(message);
    }

    @Override
    public void notifyExitApp() {
        // runOnUiThread runs the toast at once only when it is called on the UI thread. Otherwise
        // the toast is queued and shows after exitApp and finishAll have already been called.
        this.helper.runOnUiThread(new ExitToastTask(this));
        this.helper.exitApp();
        //退出App
        WeatherApplication.getInstance().finishAll();
    }
}
