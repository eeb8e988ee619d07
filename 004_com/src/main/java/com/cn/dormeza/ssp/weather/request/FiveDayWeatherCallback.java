/*
 * Turns the five-day forecast reply into a message for the WeatherService detail handler. The body
 * is parsed with parseForecasts; a non-null list is sent as message 273 with the position in arg1,
 * the list in obj and arg2 flagging the first entry's hour. A null list or a failed request sends
 * 274 with only the position in arg1. Unlike the air-quality callbacks, the failure message here
 * still carries the position.
 */
package com.cn.dormeza.ssp.weather.request;

import android.os.Message;

import com.cn.dormeza.ssp.weather.app.AppLog;
import com.cn.dormeza.ssp.weather.service.WeatherService;
import com.neusoft.weather.model.DayInfo;
import com.neusoft.ssp.http.ResponseHandler;
import com.neusoft.ssp.weather.WeatherXmlParser;

import java.util.ArrayList;

import org.apache.http.Header;

/*
* 获取五天的天气数据
* */
class FiveDayWeatherCallback implements ResponseHandler {
    private final String posAsArg;
    private final WeatherService ctx;

    FiveDayWeatherCallback(String pos, WeatherService wc) {
        posAsArg = pos;
        ctx = wc;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        ArrayList<DayInfo> list = WeatherXmlParser.parseForecasts(new String(bytes));
        Message msg = new Message();
        msg.arg1 = Integer.parseInt(posAsArg);
        if (list != null) {
            msg.what = 273;
            // arg2 is 0 when the first entry's hour is 20, else 1
            String time = list.get(0).getDateTime().substring(11, 13);
            if (time.equals("20")) {
                msg.arg2 = 0;
            } else {
                msg.arg2 = 1;
            }
            msg.obj = list;
            AppLog.log(posAsArg + "请求五天天气（天气详情）成功");
            ctx.detailHandler.sendMessage(msg);
        } else {
            msg.what = 274;
            AppLog.log(posAsArg + "请求五天天气（天气详情）为空");
            ctx.detailHandler.sendMessage(msg);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        Message msg = new Message();
        msg.what = 274;
        msg.arg1 = Integer.parseInt(posAsArg);
        ctx.detailHandler.sendMessage(msg);
        AppLog.log(posAsArg + "请求五天天气（天气详情）失败");
    }
}
