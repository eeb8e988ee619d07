/*
 * Turns a rich air quality HTTP response into a message for the cityHandler of the given
 * MainActivity2. On success the body is decoded with the platform default charset, parsed, and
 * posted as what=289 with the parsed object in obj and the city id in arg1; a null parse or a
 * network failure posts a bare 290 instead.
 */
package com.cn.dormeza.ssp.weather.callback;

import android.os.Message;
import android.util.Log;

import com.cn.dormeza.ssp.weather.ui.MainActivity2;
import com.neusoft.weather.bean.RichAQI_Info;
import com.neusoft.ssp.net.HttpRequestHandler;
import com.neusoft.ssp.weather.api.WeatherParser;

import org.apache.http.Header;

final class AirQualityCallback implements HttpRequestHandler {
    private final String cityId;
    private final MainActivity2 handlers;
    
    AirQualityCallback(String cityId, MainActivity2 handlers) {
        this.cityId = cityId;
        this.handlers = handlers;
    }
    
    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        RichAQI_Info weatherInfo = WeatherParser.parseRichAQI(new String(responseBody));
        Message message = new Message();
        message.what = 289;
        // cityId must parse as a decimal int; otherwise NumberFormatException is thrown here and
        // no message reaches cityHandler.
        message.arg1 = Integer.parseInt(cityId);
        if (weatherInfo != null) {
            message.obj = weatherInfo;
            Log.v("log", "airQuality请求成功" + cityId);
            handlers.cityHandler.sendMessage(message);
        } else {
            Log.v("log", "airQuality请求数据为空" + cityId);
            // The 290 message from obtainMessage has no arg1 or obj, so its receiver cannot tell
            // which city it belongs to.
            handlers.cityHandler.obtainMessage(290).sendToTarget();
        }
    }
    
    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Log.v("log", "airQuality请求失败" + cityId);
        handlers.cityHandler.obtainMessage(290).sendToTarget();
    }
}
