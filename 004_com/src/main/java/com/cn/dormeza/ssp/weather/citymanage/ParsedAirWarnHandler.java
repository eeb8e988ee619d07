/*
 * Copies air-quality and warning results into shared WeatherManager fields, then has the owning
 * CityHelper refresh with msg.arg1 as a string. For message 289, the WeatherDetail's sunset
 * string, parsed as an int, goes to lastCityIndex and its getAqi() goes to currentCityCode.
 * Failure codes reset both fields.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.cn.dormeza.ssp.weather.model.WeatherDetail;

class ParsedAirWarnHandler extends Handler{
  final CityHelper owner;
ParsedAirWarnHandler(CityHelper helper)
{
	  owner = helper;
}
  public void  handleMessage(Message msg)
  {
	int errorno = msg.arg1;
    switch (msg.what)
    {
    case 289:
    	WeatherManager.updateCount = 1;
    	WeatherDetail nAirQualityDetail = (WeatherDetail)msg.obj;
    	// A non-numeric sunset string throws NumberFormatException here, so refreshAirWarn is not
    	// reached.
    	WeatherManager.lastCityIndex = Integer.parseInt(nAirQualityDetail.getSunset());
    	WeatherManager.currentCityCode = nAirQualityDetail.getAqi();
      break;
    case 290:
    	WeatherManager.updateCount = -1;
    	WeatherManager.lastCityIndex = -1;
    	WeatherManager.currentCityCode = "";
      break;
    case 297:
        WeatherManager.refreshTick = 1;
        WeatherManager.currentCityName = (String)msg.obj;
	  break;
    case 304:
    	WeatherManager.refreshTick = -1;
    	WeatherManager.currentCityName = "请求预警失败";
      break;
    case 305:
    	WeatherManager.refreshTick = 2;
    	WeatherManager.currentCityName = "";
  	  break;
    default:
      break;
    }
    owner.refreshAirWarn(errorno + "");
  }
}
