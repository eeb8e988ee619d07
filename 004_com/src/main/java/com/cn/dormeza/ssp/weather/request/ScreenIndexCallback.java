/*
 * Parses the life-index answer for one city and stores the list in the static
 * ScreenWeatherApi.indexResults. It then sends that list to WeatherManager.uiHandler as 277. A
 * null parse or a failed request sends 278 instead. arg1 holds the city id and arg2 the type given
 * at construction.
 */
package com.cn.dormeza.ssp.weather.request;

import android.os.Message;
import android.util.Log;

import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.neusoft.ssp.http.ResponseHandler;
import com.neusoft.ssp.weather.WeatherXmlParser;

import org.apache.http.Header;

/**
 * 指数回调
 *
 */
class ScreenIndexCallback implements ResponseHandler {

    private final int type;
    private final String cityId;

    ScreenIndexCallback(int type, String cityId){
        this.type = type;
        this.cityId = cityId;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        String xml = new String(body);
        // The shared field is overwritten on every success, null included, so it holds the outcome
        // of the latest successful callback to arrive, whichever city that was for; failures leave
        // it untouched.
        ScreenWeatherApi.indexResults = WeatherXmlParser.parseLifeIndices(xml);
        Message msg = new Message();
        msg.arg2 = type;
        msg.arg1 = Integer.parseInt(cityId);
        if(ScreenWeatherApi.indexResults != null){
            msg.what = 277;
            Log.v("log","指数请求成功..."+cityId);
            msg.obj = ScreenWeatherApi.indexResults;

            WeatherManager.uiHandler.sendMessage(msg);

        }else{
            Log.v("log","指数请求信息为空..."+cityId);
            msg.what = 278;
            WeatherManager.uiHandler.sendMessage(msg);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable e) {
        Message msg = new Message();
        msg.arg2 = type;
        msg.arg1 = Integer.parseInt(cityId);
        msg.what = 278;
        WeatherManager.uiHandler.sendMessage(msg);
        if(e != null){
            Log.v("log","指数请求失败..."+cityId+"==="+e.getMessage());
        }else{
            Log.v("log","指数请求失败..."+cityId);
        }
    }

}
