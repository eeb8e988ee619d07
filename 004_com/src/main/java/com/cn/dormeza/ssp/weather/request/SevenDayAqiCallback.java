/*
 * Handles the seven-day AQI reply for a CityHelper. Besides the position, it keeps the city name
 * and attaches it to the message in a Bundle under the key "areaName", so the receiver can tell
 * which city a list belongs to. A non-null parse from parseAirQualityRanks is sent as 306 with the
 * position in arg1 and the list in obj; a null result or a failed request sends 307.
 */
package com.cn.dormeza.ssp.weather.request;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.cn.dormeza.ssp.weather.citymanage.CityHelper;
import com.neusoft.weather.model.AirQualityRanking;
import com.neusoft.ssp.http.ResponseHandler;
import com.neusoft.ssp.weather.WeatherXmlParser;

import java.util.ArrayList;

import org.apache.http.Header;

/*
* 请求7天空气质量
* */
class SevenDayAqiCallback implements ResponseHandler {
    private final String posAsArg;
    private final String cityAsArg;
    private final CityHelper ctx;

    SevenDayAqiCallback(String pos, String cityName, CityHelper ctx) {
        this.posAsArg = pos;
        this.cityAsArg = cityName;
        this.ctx = ctx;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        ArrayList<AirQualityRanking> rankings = WeatherXmlParser.parseAirQualityRanks(new String(bytes));
        Message message = new Message();
        message.what = 306;
        message.arg1 = Integer.parseInt(posAsArg);
        Bundle data = new Bundle();
        data.putString("areaName", cityAsArg);
        message.setData(data);
        if (rankings != null) {
            message.obj = rankings;
            Log.v("log", "七天空气质量AQI请求信息成功" + posAsArg);
            ctx.handler.sendMessage(message);
        } else {
            Log.v("log", "七天空气质量AQI请求信息为空" + posAsArg);
            // This 307 message is a fresh one from obtainMessage, so the Bundle and position
            // prepared above are not sent with it.
            ctx.handler.obtainMessage(307).sendToTarget();
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        Log.v("log", "七天空气质量AQI请求失败" + posAsArg);
        ctx.handler.obtainMessage(307).sendToTarget();
    }
}
