/*
 * Parses the yesterday-and-today response for one city into a list of city forecasts and reports
 * it to a WeatherService's detail handler. A non-null list is posted with what=279 and obj set; a
 * null list and a network failure both post 280 without obj, and each message carries the city id
 * in arg1.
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
 * Same as YesterdayCallback, but posts 279 and 280 to service.RequestDetailHandler, so these two handlers
 * get separate copies of the same request.
 */
final class YesterdayDetailCallback implements HttpRequestHandler {
    private final String cityId;
    private final WeatherService service;
    
    YesterdayDetailCallback(String cityId, WeatherService service) {
        this.cityId = cityId;
        this.service = service;
    }
    
    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        ArrayList<CityForeCastInfo> list = WeatherParser.parseCityForeCast(new String(responseBody));
        Message message = new Message();
        // A non-numeric cityId throws NumberFormatException here, so RequestDetailHandler gets no
        // message.
        message.arg1 = Integer.parseInt(cityId);
        
        if (list != null) {
            message.what = 279;
            // obj is the parsed list itself, not a copy, and it is set only on this path, so a
            // receiver of 280 finds obj null.
            message.obj = list;
            service.RequestDetailHandler.sendMessage(message);
            new StringBuilder(String.valueOf(cityId)).append("请求昨天天气（天气详情）成功").toString();
            com.cn.dormeza.ssp.weather.data.LogUtil.init();
        } else {
            // An empty parse reuses the message already built above, so unlike the pooled messages
            // in other callbacks it still carries the city id.
            message.what = 280;
            new StringBuilder(String.valueOf(cityId)).append("请求昨天天气（天气详情）为空").toString();
            com.cn.dormeza.ssp.weather.data.LogUtil.init();
            service.RequestDetailHandler.sendMessage(message);
        }
    }
    
    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Message message = new Message();
        message.what = 280;
        // The failure path builds a fresh message with the same what and arg1 as the empty case,
        // so the handler receives the same fields for a failed request as for an empty one.
        message.arg1 = Integer.parseInt(cityId);
        service.RequestDetailHandler.sendMessage(message);
        new StringBuilder(String.valueOf(cityId)).append("请求昨天天气（天气详情）失败").toString();
        com.cn.dormeza.ssp.weather.data.LogUtil.init();
    }
}
