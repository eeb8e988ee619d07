/*
 * Delivers point forecast results for one city to the Request24hHandler of a WeatherService. The
 * body is decoded with the platform default charset and parsed into a group; success, empty parse
 * and network failure each send one message, and all three carry the city id in arg1, so the
 * receiver can match each reply to its city.
 */
package com.cn.dormeza.ssp.weather.callback;

import com.neusoft.weather.bean.PointForeCastInfo;
import com.neusoft.weather.bean.PointForeCastInfos;
import android.os.Message;

import com.cn.dormeza.ssp.weather.service.WeatherService;
import com.neusoft.ssp.net.HttpRequestHandler;
import com.neusoft.ssp.weather.api.WeatherParser;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Sends only forecastGroup.infos to Request24hHandler as what=281; every failure case uses 288.
 */
final class PointForecastCallback implements HttpRequestHandler {
    private final String cityId;
    private final WeatherService service;
    
    PointForecastCallback(String cityId, WeatherService service) {
        this.cityId = cityId;
        this.service = service;
    }
    
    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String responseString = new String(responseBody);
        PointForeCastInfos forecastGroup = WeatherParser.parsePointForeCast(responseString);
        Message message = new Message();
        // arg1 is set before the branch so that both the success and the empty result identify the
        // city; a non-numeric cityId throws here before anything is sent.
        message.arg1 = Integer.parseInt(cityId);
        
        if (forecastGroup != null) {
            String groupName = forecastGroup.cityName;
            // The list reference itself goes into obj, not a copy, so any change the receiver
            // makes is seen by everything else holding forecastGroup.
            ArrayList<PointForeCastInfo> items = forecastGroup.infos;
            message.what = 281;
            message.obj = items;
            new StringBuilder(String.valueOf(cityId)).append("请求24H天气成功").toString();
            com.cn.dormeza.ssp.weather.data.LogUtil.init();
            service.Request24hHandler.sendMessage(message);
        } else {
            message.what = 288;
            new StringBuilder(String.valueOf(cityId)).append("请求24H天气为空").toString();
            com.cn.dormeza.ssp.weather.data.LogUtil.init();
            service.Request24hHandler.sendMessage(message);
        }
    }
    
    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Message message = new Message();
        message.what = 288;
        message.arg1 = Integer.parseInt(cityId);
        new StringBuilder(String.valueOf(cityId)).append("请求24H天气失败").toString();
        com.cn.dormeza.ssp.weather.data.LogUtil.init();
        service.Request24hHandler.sendMessage(message);
    }
}
