/*
 * Timer task that, each time it fires, sends the owner's weather protocol a table holding only a
 * "flowID" of 0.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import java.util.Hashtable;
import java.util.TimerTask;

/**
 * 温度定时器，并不请求新数据，只要到时间就返回当前的数据
 */
class WeatherCallTimerTask extends TimerTask {

    final CityHelper owner;

    WeatherCallTimerTask(CityHelper helper)
    {
      owner = helper;
    }

    @Override
    public void run() {
        Hashtable<String, Object> nWeatherInfo = new Hashtable<String, Object>();
        // The int 0 is autoboxed to an Integer to fit the Object-valued table.
        nWeatherInfo.put("flowID", 0);
        owner.weatherProtocol.replyWeatherCall(nWeatherInfo);
    }

}
