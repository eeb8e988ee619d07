/*
 * Turns the body of an hourly weather request for one city into a message on
 * WeatherManager.uiHandler. It sends 281 with the parsed report when parsing yields one. It sends
 * 288 both when the parse gives null and when the request fails. Every message carries the city id
 * in arg1 and the caller's tag in arg2, so the handler can tell which city and request it answers.
 */
package com.cn.dormeza.ssp.weather.request;

import android.os.Message;
import android.util.Log;

import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.neusoft.weather.model.HourlyWeatherReport;
import com.neusoft.ssp.http.ResponseHandler;
import com.neusoft.ssp.weather.WeatherXmlParser;

import org.apache.http.Header;

/**
 * 24小时天气回调
 */
class HourlyCallback implements ResponseHandler {

    private final int tag;
    private final String cityId;

    HourlyCallback(int tag, String cityId) {
        this.tag = tag;
        this.cityId = cityId;
    }

    @Override
    public void onSuccess(int code, Header[] head, byte[] body) {
        String xml = new String(body);
        HourlyWeatherReport hourlyWeatherReport = WeatherXmlParser.parseHourlyWeather(xml);
        Message msg = new Message();
        msg.arg2 = tag;
        // cityId must be a decimal integer string; parseInt throws otherwise, before any message
        // is sent.
        msg.arg1 = Integer.parseInt(cityId);
        if (hourlyWeatherReport != null) {
            msg.obj = hourlyWeatherReport;
            msg.what = 281;
            Log.v("log", "24Hour请求成功" + cityId);
            WeatherManager.uiHandler.sendMessage(msg);

        } else {
            msg.what = 288;//不成功
            WeatherManager.uiHandler.sendMessage(msg);
            Log.v("log", "24Hour请求为空" + cityId);
        }

    }

    @Override
    public void onFailure(int code, Header[] head, byte[] body, Throwable t) {
        Log.v("log", "24Hour请求失败" + cityId);
        Message msg = new Message();
        msg.arg2 = tag;
        msg.arg1 = Integer.parseInt(cityId);
        msg.what = 288;
        WeatherManager.uiHandler.sendMessage(msg);
    }

}
