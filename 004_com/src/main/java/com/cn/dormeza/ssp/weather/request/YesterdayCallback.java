/*
 * Handles yesterday's weather for one city, parsing it with the same forecast parser as the
 * five-day request. It posts 279 with the DayInfo list to WeatherManager.uiHandler, or 280 when
 * the parse yields null or the request fails. Each message carries the city id in arg1 and the
 * caller's tag in arg2.
 */
package com.cn.dormeza.ssp.weather.request;

import android.os.Message;
import android.util.Log;

import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.neusoft.weather.model.DayInfo;
import com.neusoft.ssp.http.ResponseHandler;
import com.neusoft.ssp.weather.WeatherXmlParser;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 昨日天气回调
 */
class YesterdayCallback implements ResponseHandler {

    private final String cityId;
    private final int tag;

    YesterdayCallback(String cityId, int tag) {
        this.cityId = cityId;
        this.tag = tag;
    }

    @Override
    public void onSuccess(int code, Header[] head, byte[] body) {
        String xml = new String(body);
        ArrayList<DayInfo> results = WeatherXmlParser.parseForecasts(xml);
        Message msg = new Message();
        // cityId must parse as an int; otherwise parseInt throws before the handler hears
        // anything.
        msg.arg1 = Integer.parseInt(cityId);
        msg.arg2 = tag;
        if (results != null) {
            msg.what = 279;
            msg.obj = results;
            Log.v("log", "yesterday请求成功" + cityId);
            WeatherManager.uiHandler.sendMessage(msg);
        } else {
            msg.what = 280;
            WeatherManager.uiHandler.sendMessage(msg);
            Log.v("log", "yesterday请求无返回记录" + cityId);
        }

    }

    @Override
    public void onFailure(int code, Header[] head, byte[] body, Throwable t) {
        Log.v("log", "yesterday请求失败" + cityId);
        Message msg = new Message();
        msg.arg1 = Integer.parseInt(cityId);
        msg.arg2 = tag;
        // Failure reuses the empty-result code 280, so the handler cannot tell the two cases
        // apart.
        msg.what = 280;
        WeatherManager.uiHandler.sendMessage(msg);
    }

}
