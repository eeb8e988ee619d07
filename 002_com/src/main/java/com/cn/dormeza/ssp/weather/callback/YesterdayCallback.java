/*
 * Handles the yesterday-and-today response for one city on behalf of a WeatherService. The body is
 * decoded with the platform default charset and parsed into a list of city forecasts. Each of the
 * three paths, success, empty parse and network failure, sends one message with the city id in
 * arg1 to the same handler, provided cityId parses.
 */
package com.cn.dormeza.ssp.weather.callback;

import com.neusoft.weather.bean.CityForeCastInfo;
import android.os.Message;

import com.cn.dormeza.ssp.weather.service.WeatherService;
import com.neusoft.ssp.net.HttpRequestHandler;
import com.neusoft.ssp.weather.api.WeatherParser;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Sends the parsed forecast list to WeatherService.RequestCarTodayHandler as what=279, or 280 when the
 * parse gives null.
 */
final class YesterdayCallback implements HttpRequestHandler {
    private final String cityId;
    private final WeatherService service;
    
    YesterdayCallback(String cityId, WeatherService service) {
        this.cityId = cityId;
        this.service = service;
    }
    
    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String responseString = new String(responseBody);
        ArrayList<CityForeCastInfo> list = WeatherParser.parseCityForeCast(responseString);
        Message message = new Message();
        // arg1 is set before branching so both outcomes carry the city id; Integer.parseInt throws
        // NumberFormatException for a non-numeric id, ending the callback with nothing sent.
        message.arg1 = Integer.parseInt(cityId);
        
        if (list != null) {
            message.obj = list;
            message.what = 279;
            service.RequestCarTodayHandler.sendMessage(message);
            new StringBuilder(String.valueOf(cityId)).append("请求昨天天气数据成功").toString();
            com.cn.dormeza.ssp.weather.data.LogUtil.init();
        } else {
            message.what = 280;
            service.RequestCarTodayHandler.sendMessage(message);
            new StringBuilder(String.valueOf(cityId)).append("请求昨天天气数据为空").toString();
            com.cn.dormeza.ssp.weather.data.LogUtil.init();
        }
    }
    
    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Message message = new Message();
        message.what = 280;
        message.arg1 = Integer.parseInt(cityId);
        // The failure message has the same what and arg1 as the empty-parse one, so the receiver
        // cannot tell a network error from an empty response.
        service.RequestCarTodayHandler.sendMessage(message);
        new StringBuilder(String.valueOf(cityId)).append("请求昨天天气数据失败").append(error).toString();
        com.cn.dormeza.ssp.weather.data.LogUtil.init();
    }
}
