/*
 * Handles the five-day forecast answer for one city and posts it to WeatherManager.uiHandler. A
 * parsed list goes out as 273 with the list in obj. A null parse or a failed request sends 274.
 * Both codes carry the city id in arg1 and a Bundle with isInsertOrUpdate and position, so the
 * receiver knows which list entry to add or refresh even when no data came back.
 */
package com.cn.dormeza.ssp.weather.request;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.neusoft.weather.model.DayInfo;
import com.neusoft.ssp.http.ResponseHandler;
import com.neusoft.ssp.weather.WeatherXmlParser;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 预测回调
 *
 */
class ScreenForecastCallback implements ResponseHandler {

    private final String cityId;
    /**
     * Passed straight into the Bundle; ScreenWeatherApi.fetchForecast fills it from its tag
     * argument.
     */
    private final int insertOrUpdate;
    private final int position;

    ScreenForecastCallback(String cityId, int insertOrUpdate, int position) {
        this.cityId = cityId;
        this.insertOrUpdate = insertOrUpdate;
        this.position = position;
    }

    @Override
    public void onSuccess(int code, Header[] head, byte[] body) {
        String xml = new String(body);
        ArrayList<DayInfo> results = WeatherXmlParser.parseForecasts(xml);
        Message msg = new Message();
        msg.what = 273;
        msg.arg1 = Integer.parseInt(cityId);
        Bundle bundle = new Bundle();
        bundle.putInt("isInsertOrUpdate", insertOrUpdate);
        bundle.putInt("position", position);
        msg.setData(bundle);//向handler里传值

        if (results != null) {
            // arg2 marks whether characters 11–12 of the first entry's date are "20": for a date
            // shaped yyyy-MM-dd 20:00 arg2 is 0, for yyyy-MM-dd 08:00 it is 1.
            if (results.get(0).getDate().substring(11, 13).equals("20")) {
                msg.arg2 = 0;
            } else {
                msg.arg2 = 1;
            }
            msg.obj = results;
            Log.v("log", "five请求成功" + cityId);
            WeatherManager.uiHandler.sendMessage(msg);
        } else {
            Log.v("log", "five请求为空" + cityId);
            // A fresh Message is built here; the one prepared above is left unsent.
            Message emptyMsg = new Message();
            emptyMsg.what = 274;//请求为空
            emptyMsg.arg1 = Integer.parseInt(cityId);
            Bundle emptyBundle = new Bundle();
            emptyBundle.putInt("isInsertOrUpdate", insertOrUpdate);
            emptyBundle.putInt("position", position);
            emptyMsg.setData(emptyBundle);
            WeatherManager.uiHandler.sendMessage(emptyMsg);
        }
    }

    @Override
    public void onFailure(int code, Header[] head, byte[] body, Throwable t) {
        Log.v("log", "five请求失败" + cityId);
        Message msg = new Message();
        msg.what = 274;//请求失败
        msg.arg1 = Integer.parseInt(cityId);
        Bundle bundle = new Bundle();
        bundle.putInt("isInsertOrUpdate", insertOrUpdate);
        bundle.putInt("position", position);
        msg.setData(bundle);
        WeatherManager.uiHandler.sendMessage(msg);
    }

}
