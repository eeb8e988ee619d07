/*
 * Passes a seven-day AQI list for one area to the cityHandler of a MainActivity2. On success the
 * message holds what=306, the city id in arg1, the list in obj and the area name in a Bundle under
 * the key "areaName". A null parse or a failed request sends a bare 307 instead.
 */
package com.cn.dormeza.ssp.weather.callback;

import com.neusoft.weather.bean.AQI_Info;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.cn.dormeza.ssp.weather.ui.MainActivity2;
import com.neusoft.ssp.net.HttpRequestHandler;
import com.neusoft.ssp.weather.api.WeatherParser;

import java.util.ArrayList;

import org.apache.http.Header;

final class SevenDayAqiCallback implements HttpRequestHandler {
    private final String cityId;
    private final String areaName;
    private final MainActivity2 handlers;
    
    SevenDayAqiCallback(String cityId, String areaName, MainActivity2 handlers) {
        this.cityId = cityId;
        this.areaName = areaName;
        this.handlers = handlers;
    }
    
    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        ArrayList<AQI_Info> pm25Info = WeatherParser.parseAQI(new String(responseBody));
        Message message = new Message();
        message.what = 306;
        message.arg1 = Integer.parseInt(cityId);
        // The Bundle is attached before the null check, but only the success path sends this
        // message; the 307 message built by obtainMessage carries no area name.
        Bundle bundle = new Bundle();
        bundle.putString("areaName", areaName);
        message.setData(bundle);
        
        if (pm25Info != null) {
            message.obj = pm25Info;
            Log.v("log", "七天空气质量AQI请求信息成功" + cityId);
            handlers.cityHandler.sendMessage(message);
        } else {
            Log.v("log", "七天空气质量AQI请求信息为空" + cityId);
            handlers.cityHandler.obtainMessage(307).sendToTarget();
        }
    }
    
    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Log.v("log", "七天空气质量AQI请求失败" + cityId);
        handlers.cityHandler.obtainMessage(307).sendToTarget();
    }
}
