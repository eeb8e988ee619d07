/*
 * Handles the reply to an air-quality detail request by decoding the body with the platform
 * default charset, parsing it with WeatherXmlParser and posting the outcome to the given
 * CityHelper's handler. A parsed result goes out as message 289 with the position number in arg1
 * and the detail in obj; a null parse or a transport failure both post 290.
 */
package com.cn.dormeza.ssp.weather.request;

import android.os.Message;
import android.util.Log;

import com.cn.dormeza.ssp.weather.citymanage.CityHelper;
import com.neusoft.weather.model.AirQualityDetail;
import com.neusoft.ssp.http.ResponseHandler;
import com.neusoft.ssp.weather.WeatherXmlParser;

import org.apache.http.Header;

/*
* 请求AirQualityDetail信息
* */
class AirQualityCallback implements ResponseHandler {
    private final String posAsArg;
    private final CityHelper ctx;

    AirQualityCallback(String pos, CityHelper ctx) {
        posAsArg = pos;
        this.ctx = ctx;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        String s = new String(bytes);
        AirQualityDetail detail = WeatherXmlParser.parseAirQualityDetail(s);
        Message message = new Message();
        message.what = 289;
        // Runs before the null check, so on every success path the position string must be a
        // decimal integer, or parseInt throws NumberFormatException.
        message.arg1 = Integer.parseInt(posAsArg);
        if (detail != null) {
            message.obj = detail;
            Log.v("log", "airQuality请求成功" + posAsArg);
            ctx.handler.sendMessage(message);
        } else {
            Log.v("log", "airQuality请求数据为空" + posAsArg);
            // obtainMessage(290) sets only what, so arg1 is 0 and obj is null; the receiver can't
            // learn the position from this message.
            ctx.handler.obtainMessage(290).sendToTarget();
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        Log.v("log", "airQuality请求失败" + posAsArg);
        ctx.handler.obtainMessage(290).sendToTarget();
    }
}
