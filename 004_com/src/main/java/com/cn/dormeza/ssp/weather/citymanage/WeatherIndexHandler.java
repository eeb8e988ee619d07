/*
 * Turns a life-index result into a reply through owner.weatherProtocol.replyWeatherIndexInfo,
 * passing WeatherManager.lockObject. Message 277 sends status 0 built from the LifeIndexReport in
 * msg.obj. Message 278 sends status 1 built from a null report.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.neusoft.weather.model.LifeIndexReport;

class WeatherIndexHandler extends Handler
{
  final CityHelper owner;
WeatherIndexHandler(CityHelper helper)
{
	  owner = helper;
}
  public void  handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 277:
      LifeIndexReport nLifeIndexReport = (LifeIndexReport)msg.obj;
      owner.weatherProtocol.replyWeatherIndexInfo(WeatherManager.lockObject, 0,
              owner.buildWeatherIndexInfo(nLifeIndexReport));
      break;
    case 278:
      owner.weatherProtocol.replyWeatherIndexInfo(WeatherManager.lockObject, 1, owner.buildWeatherIndexInfo((LifeIndexReport)null));
      break;
    default:
      break;
    }
  }
}
