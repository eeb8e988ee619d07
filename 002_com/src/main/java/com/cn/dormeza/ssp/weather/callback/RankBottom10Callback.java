/*
 * Reports the bottom-ten city AQI ranking to the rankHandler of an AirQualityActivity. A
 * successful parse of the response is posted as what=293 with the city list in obj and the city id
 * in arg1; a null parse or an HTTP failure posts a bare 294 instead.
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

final class RankBottom10Callback implements HttpRequestHandler {
    private final String cityId;
    private final AirQualityActivity rankHandlers;
    
    RankBottom10Callback(String cityId, AirQualityActivity rankHandlers) {
        this.cityId = cityId;
        this.rankHandlers = rankHandlers;
    }
    
    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        ArrayList<AQI_Info> cities = WeatherParser.parseRankButtom10City(new String(responseBody));
        Message message = new Message();
        message.what = 293;
        // Integer.parseInt runs before the null check, so a non-numeric cityId throws even when
        // the response parses well.
        message.arg1 = Integer.parseInt(cityId);
        if (cities != null) {
            message.obj = cities;
            Log.v("log", "Aqi后10请求成功" + cityId);
            rankHandlers.rankHandler.sendMessage(message);
        } else {
            // obtainMessage(294) takes a pooled message already targeted at rankHandler, unlike
            // the new Message above, and it carries no city id or list.
            rankHandlers.rankHandler.obtainMessage(294).sendToTarget();
            Log.v("log", "Aqi后10请求为空" + cityId);
        }
    }
    
    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Log.v("log", "Aqi后10请求失败" + cityId);
        rankHandlers.rankHandler.obtainMessage(294).sendToTarget();
    }
}
