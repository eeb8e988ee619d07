/*
 * Answers weather-index requests through service.api, replying under
 * WeatherDataManager.weatherLock. Code 277 converts the IndexInfo from msg.obj with
 * IndexDataMakeUp and replies with status 0. Code 278 replies with status 1 and IndexDataMakeUp
 * applied to null. The lock must already have been set by the request handler.
 */
package com.cn.dormeza.ssp.weather.service;

import com.neusoft.weather.bean.IndexInfo;
import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

/**
 * 功能描述:处理天气指数相关内容
 */
final class IndexHandler extends Handler {
    final WeatherService service;

    IndexHandler(WeatherService service) {
        super();
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 277:
                IndexInfo li = (IndexInfo) msg.obj;
                this.service.api.replyWeatherIndexInfo(WeatherDataManager.weatherLock, 0, this.service.IndexDataMakeUp(li));
                break;
            case 278:
                // The explicit cast gives the null argument the type IndexInfo for the
                // IndexDataMakeUp call.
                this.service.api.replyWeatherIndexInfo(WeatherDataManager.weatherLock, 1, this.service.IndexDataMakeUp((IndexInfo) null));
                break;
            default:
        }
    }
}
