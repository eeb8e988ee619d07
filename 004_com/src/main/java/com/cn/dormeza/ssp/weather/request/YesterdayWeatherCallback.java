/*
 * Delivers the yesterday forecast reply to the WeatherService weather handler. The body is decoded
 * with the default charset and parsed with parseForecasts. A non-null list is posted as 279 with
 * the position in arg1 and the list in obj; a null list or a transport failure posts 280 carrying
 * only the position. The failure log line also appends the throwable's text.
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
* 获取昨天的天气数据
* */
class YesterdayWeatherCallback implements ResponseHandler {

    private final String posAsArg;
    private final WeatherService ctx;

    YesterdayWeatherCallback(String pos, WeatherService wc) {
        posAsArg = pos;
        ctx = wc;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        String s = new String(bytes);
        ArrayList<DayInfo> list = WeatherXmlParser.parseForecasts(s);
        Message msg = new Message();
        // arg1 holds the numeric position, so the position string must be a decimal integer;
        // parseInt throws otherwise.
        msg.arg1 = Integer.parseInt(posAsArg);
        if (list != null) {
            msg.obj = list;
            msg.what = 279;
            ctx.weatherHandler.sendMessage(msg);
            AppLog.log(posAsArg + "请求昨天天气数据成功");
        } else {
            msg.what = 280;
            ctx.weatherHandler.sendMessage(msg);
            AppLog.log(posAsArg + "请求昨天天气数据为空");
        }
    }


    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        Message msg = new Message();
        msg.what = 280;
        msg.arg1 = Integer.parseInt(posAsArg);
        ctx.weatherHandler.sendMessage(msg);
        AppLog.log(posAsArg + "请求昨天天气数据失败" + throwable);

    }
}
