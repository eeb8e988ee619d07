package com.cn.dormeza.ssp.weather.service;

import android.os.Message;
import android.util.Log;

import com.cn.dormeza.ssp.weather.common.ActivityControl;
import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.neusoft.ssp.api.Weather_RequestListener;

/**
 * Turns each API callback into a message for ApiHandler, with the city code in arg1 and the
 * payload in obj.
 */
class WeatherServiceClosure14 implements Weather_RequestListener {
    final WeatherService weatherService;

    WeatherServiceClosure14(WeatherService weatherService) {
        this.weatherService = weatherService;
    }

    public void notify24HourData(Object data, String cityCode) {
        Message msg = new Message();
        msg.what = 530;
        int code = -1;
        try {
            // A missing or non-numeric code leaves -1 in arg1 instead of throwing.
            code = Integer.parseInt(cityCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        msg.arg1 = code;
        msg.obj = data;
        this.weatherService.ApiHandler.sendMessage(msg);
    }

    public void notifyAirQuality(Object data, String cityCode) {
        Message msg = new Message();
        msg.what = 532;
        int code = -1;
        try {
            code = Integer.parseInt(cityCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        msg.arg1 = code;
        msg.obj = data;
        this.weatherService.ApiHandler.sendMessage(msg);
    }

    /**
     * This callback gets the code as an int and puts it in arg2, not arg1, so the handler must
     * read it from there.
     */
    public void notifyAqiRank(Object data, int cityCode) {
        Message msg = new Message();
        msg.what = 534;
        msg.obj = data;
        msg.arg2 = cityCode;
        this.weatherService.ApiHandler.sendMessage(msg);
    }

    public void notifyConnectStatus(int status) {
        Log.e("chuxl", "notifyConnectStatus" + status);
    }

    /**
     * Stops the service before closing the activities.
     */
    public void notifyExitApp() {
        this.weatherService.closeService();
        ActivityControl.getInstance().exit();
    }

    public void notifyGPSTodayWeather(Object data) {
        Message msg = new Message();
        msg.what = 536;
        msg.obj = data;
        this.weatherService.ApiHandler.sendMessage(msg);
    }

    public void notifyIndexData(Object data, String cityCode) {
        Message msg = new Message();
        msg.what = 531;
        int code = -1;
        try {
            code = Integer.parseInt(cityCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        msg.arg1 = code;
        msg.obj = data;
        this.weatherService.ApiHandler.sendMessage(msg);
    }

    public void notifyTodayWeather(Object data, String cityCode) {
        // A null, empty or "1" code falls back to the saved CITY_CODE preference, and then to
        // "101010100" if nothing is saved.
        if (cityCode == null || cityCode.equals("") || cityCode.equals("1")) {
            String defaultvalue = "";
            String citycode = this.weatherService.getSharedPreferences("SP", 0).getString("CITY_CODE", defaultvalue);
            if ("".equals(citycode) || citycode == null) {
                this.weatherService.saveCityCode = "101010100";
            } else {
                this.weatherService.saveCityCode = citycode;
            }
        } else {
            this.weatherService.saveCityCode = cityCode;
        }
        Message msg = new Message();
        msg.what = 528;
        int code = -1;
        try {
            // saveCityCode is parsed here, so a stored non-numeric code gives -1, and the flags
            // below are keyed as "-1fiveflag" and so on.
            code = Integer.parseInt(this.weatherService.saveCityCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Resets all five per-city request flags to 0 (pending) before the new round of results
        // comes in.
        AppInfo.carUrlFlagMap.put(code + "fiveflag", Integer.valueOf(0));
        AppInfo.carUrlFlagMap.put(code + "liveflag", Integer.valueOf(0));
        AppInfo.carUrlFlagMap.put(code + "airflag", Integer.valueOf(0));
        AppInfo.carUrlFlagMap.put(code + "warnflag", Integer.valueOf(0));
        AppInfo.carUrlFlagMap.put(code + "yesterflag", Integer.valueOf(0));
        msg.arg1 = code;
        msg.obj = data;
        this.weatherService.ApiHandler.sendMessage(msg);
    }

    public void notifyWarningData(Object data, String cityCode) {
        Message msg = new Message();
        msg.what = 535;
        int code = -1;
        try {
            code = Integer.parseInt(cityCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        msg.arg1 = code;
        msg.obj = data;
        this.weatherService.ApiHandler.sendMessage(msg);
    }

    public void notifyWeatherDetail(Object data, String cityCode, int day) {
        Message msg = new Message();
        msg.what = 533;
        int code = -1;
        try {
            code = Integer.parseInt(cityCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        msg.arg1 = code;
        // The day is kept in shared static state, so the last detail request decides which day a
        // later handler uses.
        AppInfo.whichDay = day;
        msg.obj = data;
        this.weatherService.ApiHandler.sendMessage(msg);
    }

    public void notifyWeatherForecast(Object data, String cityCode) {
        Message msg = new Message();
        msg.what = 529;
        int code = -1;
        try {
            code = Integer.parseInt(cityCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        msg.arg1 = code;
        msg.obj = data;
        this.weatherService.ApiHandler.sendMessage(msg);
    }
}
