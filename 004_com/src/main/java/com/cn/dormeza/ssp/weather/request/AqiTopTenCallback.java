/*
 * Handles the reply to the top-ten air-quality ranking request; it mirrors the bottom-ten callback
 * but parses with parseAirQualityList and uses codes 291 and 292. On a non-null list it posts 291
 * to the AirQualityActivity handler, with the position in arg1 and the list in obj; a null parse
 * or onFailure posts 292 with no position or data.
 */
package com.cn.dormeza.ssp.weather.request;

import android.os.Message;
import android.util.Log;

import com.cn.dormeza.ssp.weather.citymanage.AirQualityActivity;
import com.neusoft.weather.model.AirQualityRanking;
import com.neusoft.ssp.http.ResponseHandler;
import com.neusoft.ssp.weather.WeatherXmlParser;

import java.util.ArrayList;

import org.apache.http.Header;

/*
* 获得空气质量前10的排行信息
* */
class AqiTopTenCallback implements ResponseHandler {
    private final String posAsArg;
    private final AirQualityActivity ctx;

    AqiTopTenCallback(String pos, AirQualityActivity ctx) {
        posAsArg = pos;
        this.ctx = ctx;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        ArrayList<AirQualityRanking> rankings = WeatherXmlParser.parseAirQualityList(new String(bytes));
        Message message = new Message();
        message.what = 291;
        // Integer.parseInt runs on every success, before the null check, so a non-numeric position
        // throws here instead of posting any message.
        message.arg1 = Integer.parseInt(posAsArg);
        if (rankings != null) {
            message.obj = rankings;
            Log.v("log", "Aqi前10请求成功" + posAsArg);
            ctx.handler.sendMessage(message);
        } else {
            ctx.handler.obtainMessage(292).sendToTarget();
            Log.v("log", "Aqi前10请求为空" + posAsArg);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        Log.v("log", "Aqi前10请求失败" + posAsArg);
        ctx.handler.obtainMessage(292).sendToTarget();
    }
}
