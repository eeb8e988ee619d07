/*
 * Handles the 24-hour forecast reply for WeatherService. The body is decoded with the default
 * charset and parsed into an hourly report. On success only the report's forecast list is
 * forwarded, as message 281 with the position in arg1. A null report or a failed request sends 288
 * to the same hourly handler, again with the position in arg1.
 */
package com.cn.dormeza.ssp.weather.request;

import android.os.Message;

import com.cn.dormeza.ssp.weather.app.AppLog;
import com.cn.dormeza.ssp.weather.service.WeatherService;
import com.neusoft.weather.model.HourlyForecast;
import com.neusoft.weather.model.HourlyWeatherReport;
import com.neusoft.ssp.http.ResponseHandler;
import com.neusoft.ssp.weather.WeatherXmlParser;

import java.util.ArrayList;

import org.apache.http.Header;

/*
* 返回24H的天气信息
* */
class HourlyWeatherCallback implements ResponseHandler {
    private final String posAsArg;
    private final WeatherService ctx;

    HourlyWeatherCallback(String pos, WeatherService wc) {
        this.posAsArg = pos;
        this.ctx = wc;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        String s = new String(bytes);
        HourlyWeatherReport report = WeatherXmlParser.parseHourlyWeather(s);
        Message msg = new Message();
        msg.arg1 = Integer.parseInt(posAsArg);
        if (report != null) {
            String date = report.date;
            ArrayList<HourlyForecast> list = report.forecasts;
            msg.what = 281;
            // obj is the forecast list alone, so a receiver casts it to an ArrayList of
            // HourlyForecast, not to HourlyWeatherReport.
            msg.obj = list;
            AppLog.log(posAsArg + "请求24H天气成功");
            ctx.hourlyHandler.sendMessage(msg);
        } else {
            msg.what = 288;
            AppLog.log(posAsArg + "请求24H天气为空");
            ctx.hourlyHandler.sendMessage(msg);
        }

    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        Message msg = new Message();
        msg.what = 288;
        msg.arg1 = Integer.parseInt(posAsArg);
        AppLog.log(posAsArg + "请求24H天气失败");
        ctx.hourlyHandler.sendMessage(msg);
    }
}
