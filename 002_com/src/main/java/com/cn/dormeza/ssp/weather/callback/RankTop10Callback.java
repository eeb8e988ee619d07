/*
 * Reports the top-ten city AQI ranking to the rankHandler of an AirQualityActivity, in the same
 * shape as the bottom-ten callback but with its own codes. Parsed cities go out as what=291 with
 * the list in obj and the city id in arg1; a null parse or a failed request sends 292 with no
 * payload.
 */
package com.cn.dormeza.ssp.weather.callback;

import com.neusoft.weather.bean.AQI_Info;
import android.os.Message;
import android.util.Log;

import com.cn.dormeza.ssp.weather.ui.AirQualityActivity;
import com.neusoft.ssp.net.HttpRequestHandler;
import com.neusoft.ssp.weather.api.WeatherParser;

import java.util.ArrayList;

import org.apache.http.Header;

final class RankTop10Callback implements HttpRequestHandler {
    private final String cityId;
    private final AirQualityActivity rankHandlers;
    
    RankTop10Callback(String cityId, AirQualityActivity rankHandlers) {
        this.cityId = cityId;
        this.rankHandlers = rankHandlers;
    }
    
    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        ArrayList<AQI_Info> cities = WeatherParser.parseRankTop10City(new String(responseBody));
        Message message = new Message();
        message.what = 291;
        // cityId must be a decimal int, or parseInt throws before the parsed list is attached; on
        // success the list is posted by reference, not copied.
        message.arg1 = Integer.parseInt(cityId);
        if (cities != null) {
            message.obj = cities;
            Log.v("log", "Aqi前10请求成功" + cityId);
            rankHandlers.rankHandler.sendMessage(message);
        } else {
            // On the empty path the 292 message is sent before logging, and its receiver sees
            // neither the city id nor any list.
            rankHandlers.rankHandler.obtainMessage(292).sendToTarget();
            Log.v("log", "Aqi前10请求为空" + cityId);
        }
    }
    
    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Log.v("log", "Aqi前10请求失败" + cityId);
        rankHandlers.rankHandler.obtainMessage(292).sendToTarget();
    }
}
