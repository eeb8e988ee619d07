/*
 * Parses the yesterday forecast reply with parseForecasts and reports it to the WeatherService
 * detail handler. A non-null list goes out as 279 with the position in arg1 and the list in obj; a
 * null list or a failed request sends 280 with the position only. YesterdayWeatherCallback uses
 * the same codes but the weather handler, so the handler that receives a message tells the two
 * apart.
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
* 获得昨天的天气数据（天气详情）
* */
class YesterdayDetailCallback implements ResponseHandler {
    private final String posAsArg;
    private final WeatherService ctx;

    YesterdayDetailCallback(String pid, WeatherService weatherService) {
        posAsArg = pid;
        ctx = weatherService;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        ArrayList<DayInfo> list = WeatherXmlParser.parseForecasts(new String(bytes));
        Message message = new Message();
        // The position is parsed before the outcome is known, so it must be a decimal integer for
        // either branch to send anything.
        message.arg1 = Integer.parseInt(posAsArg);
        if (list != null) {
            message.what = 279;
            message.obj = list;
            ctx.detailHandler.sendMessage(message);
            AppLog.log(posAsArg + "请求昨天天气（天气详情）成功");
        } else {
            message.what = 280;
            AppLog.log(posAsArg + "请求昨天天气（天气详情）为空");
            ctx.detailHandler.sendMessage(message);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        Message message = new Message();
        message.what = 280;
        message.arg1 = Integer.parseInt(posAsArg);
        ctx.detailHandler.sendMessage(message);
        AppLog.log(posAsArg + "请求昨天天气（天气详情）失败");
    }
}
