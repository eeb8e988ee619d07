/*
 * Records each weather request result in WeatherManager.requestCache under keys prefixed with
 * msg.arg1, then has the owning CityHelper refresh with that same prefix. Each data type gets a
 * flag key, set to 1 on success or -1 on failure, and a payload key holding the result or null.
 * Successes for five-day, live and previous-day data also replace the matching WeatherManager
 * cache.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.neusoft.weather.model.AirQualityDetail;
import com.neusoft.weather.model.CityCache;

import java.util.ArrayList;

class WeatherDataCacheHandler extends Handler
{
	final CityHelper owner;
WeatherDataCacheHandler(CityHelper helper)
{
	  owner = helper;
}
  public void  handleMessage(Message msg)
  {
    // The prefix keeps one request's entries apart from another's; an arg1 of 3 writes "3fiveflag"
    // and "3fivelist".
    int errorno = msg.arg1;
    switch (msg.what)
    {
  case 273:
    WeatherManager.dataSource = msg.arg2;
    if (WeatherManager.fiveDayCache != null)
      WeatherManager.fiveDayCache = null;
    WeatherManager.fiveDayCache = (ArrayList)msg.obj;
    WeatherManager.requestCache.put(errorno+"fiveflag", 1);
    WeatherManager.requestCache.put(errorno+"fivelist", WeatherManager.fiveDayCache);
    // Only five-day data with dataSource 0 starts the FiveDayNoopRunnable thread.
    if (WeatherManager.dataSource == 0)
    {
        new Thread(new FiveDayNoopRunnable(this)).start();
    }
	owner.refreshCityCache(errorno + "");
   break;
   
  case 274:
    WeatherManager.requestCache.put(errorno+"fiveflag", -1);
    WeatherManager.requestCache.put(errorno+"fivelist", null);
	owner.refreshCityCache(errorno + "");
	break;

  case 275:
    WeatherManager.liveCache = (CityCache)msg.obj;
    WeatherManager.requestCache.put(errorno+"liveflag", 1);
    WeatherManager.requestCache.put(errorno+"livedata", WeatherManager.liveCache);
	  owner.refreshCityCache(errorno + "");
    break;

  case 276:
    WeatherManager.requestCache.put(errorno+"liveflag", -1);
    WeatherManager.requestCache.put(errorno+"livedata", null);
	owner.refreshCityCache(errorno + "");
    break;

  case 279:
    if (WeatherManager.yesterdayCache != null)
      WeatherManager.yesterdayCache = null;
    WeatherManager.yesterdayCache = (ArrayList)msg.obj;
    WeatherManager.requestCache.put(errorno+"yesterflag", 1);
    WeatherManager.requestCache.put(errorno+"yesterlist", WeatherManager.yesterdayCache);
	  owner.refreshCityCache(errorno + "");
	  break;

  case 280:
    WeatherManager.requestCache.put(errorno+"yesterflag", -1);
    WeatherManager.requestCache.put(errorno+"yesterlist", null);
	  owner.refreshCityCache(errorno + "");
	  break;

  case 289:
    AirQualityDetail nAirQualityDetail = (AirQualityDetail)msg.obj;
    // Besides caching, the AQI goes to lastCityIndex and the pollution level to currentCityCode.
    WeatherManager.lastCityIndex = nAirQualityDetail.getAqi();
    WeatherManager.currentCityCode = nAirQualityDetail.getPollutionLevel();
    WeatherManager.requestCache.put(errorno+"airflag", 1);
    WeatherManager.requestCache.put(errorno+"aqiInfo", nAirQualityDetail);
    owner.refreshCityCache(errorno + "");
    break;
  case 290:
    WeatherManager.requestCache.put(errorno+"airflag", -1);
    WeatherManager.requestCache.put(errorno+"aqiInfo", null);
    owner.refreshCityCache(errorno + "");
    break;
  case 297:
       // Only a warning success touches refreshTick; the failure codes change just the cached flag
       // and text.
       WeatherManager.refreshTick = 1;
       String nWarnContener = (String)msg.obj;
       
       WeatherManager.requestCache.put(errorno+"warnflag", 1);
       WeatherManager.requestCache.put(errorno+"warnStr", nWarnContener);
	  owner.refreshCityCache(errorno + "");
	  break;
  case 304:
   	 WeatherManager.requestCache.put(errorno+"warnflag", -1);
   	 // Message 304 stores a fixed failure text, while 305 stores an empty string; both set
   	 // warnflag to -1.
   	 WeatherManager.requestCache.put(errorno+"warnStr", "请求预警失败");
	  owner.refreshCityCache(errorno + "");
	  break;
  case 305:
   	 WeatherManager.requestCache.put(errorno+"warnflag", -1);
   	 WeatherManager.requestCache.put(errorno+"warnStr", "");
	  owner.refreshCityCache(errorno + "");
	  break;
  default:
	  break;
  }
}
}
