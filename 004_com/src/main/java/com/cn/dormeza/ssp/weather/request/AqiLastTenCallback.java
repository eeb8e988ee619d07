/*
 * Handles the reply to the bottom-ten air-quality ranking request, decoding the body with the
 * default charset and parsing it with parseAirQualityRankList. A non-null list is posted to the
 * AirQualityActivity handler as message 293 with the position in arg1 and the list in obj; a null
 * result or a failed request posts 294.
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
* 请求空气质量后10的排行信息
* */
class AqiLastTenCallback implements ResponseHandler {
    private final String posAsArg;
    private final AirQualityActivity ctx;

    AqiLastTenCallback(String pos, AirQualityActivity ctx) {
        posAsArg = pos;
        this.ctx = ctx;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        ArrayList<AirQualityRanking> rankings = WeatherXmlParser.parseAirQualityRankList(new String(bytes));
        Message message = new Message();
        message.what = 293;
        message.arg1 = Integer.parseInt(posAsArg);
        if (rankings != null) {
            message.obj = rankings;
            Log.v("log", "Aqi后10请求成功" + posAsArg);
            ctx.handler.sendMessage(message);
        } else {
            // The 294 message is built with obtainMessage and carries only what, so position and
            // data are both absent on this path.
            ctx.handler.obtainMessage(294).sendToTarget();
            Log.v("log", "Aqi后10请求为空" + posAsArg);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        Log.v("log", "Aqi后10请求失败" + posAsArg);
        ctx.handler.obtainMessage(294).sendToTarget();
    }
}
