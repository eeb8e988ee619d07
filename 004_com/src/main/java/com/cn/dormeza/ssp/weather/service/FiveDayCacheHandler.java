/*
 * Records the outcome of per-id weather requests in WeatherManager.requestCache and tells the
 * service which id changed. Keys join arg1 with a suffix, so id 7 writes "7fiveflag" and
 * "7fivelist". A success code stores flag 1 with its payload, and the paired failure code stores
 * flag -1 with null or a fixed text. Every handled code ends in onCityDataChanged with the id, and
 * unknown codes do nothing.
 */
package com.cn.dormeza.ssp.weather.service;

import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.neusoft.weather.model.AirQualityDetail;
import com.neusoft.weather.model.CityCache;

import java.util.ArrayList;

class FiveDayCacheHandler extends Handler
{
  final WeatherService weatherService;

  FiveDayCacheHandler(WeatherService service)
  {
    weatherService = service;
  }

  @Override
  public void handleMessage(Message msg)
  {
    int i = msg.arg1;
    switch (msg.what)
    {
    case 273:
      // arg2 sets the shared data source. Only source 0 starts a background follow-up request,
      // which gets the service context rather than this handler.
      WeatherManager.dataSource = msg.arg2;
      if (WeatherManager.fiveDayCache != null)
        WeatherManager.fiveDayCache = null;
      // The list also becomes the single global five-day cache, so a later message for any id
      // replaces it.
      WeatherManager.fiveDayCache = ((ArrayList)msg.obj);
      WeatherManager.requestCache.put(i + "fiveflag", Integer.valueOf(1));
      WeatherManager.requestCache.put(i + "fivelist", WeatherManager.fiveDayCache);
      if (WeatherManager.dataSource == 0)
        new Thread(new FiveDayCacheTask(this, i)).start();
      weatherService.onCityDataChanged(i + "");
      break;
    case 274:
      // The key stays present with null, so the data lookup alone cannot tell failure from
      // absence. The flag (-1 here) does.
      WeatherManager.requestCache.put(i + "fiveflag", Integer.valueOf(-1));
      WeatherManager.requestCache.put(i + "fivelist", null);
      weatherService.onCityDataChanged(i + "");
      break;
    case 275:
      WeatherManager.liveCache = ((CityCache)msg.obj);
      WeatherManager.requestCache.put(i + "liveflag", Integer.valueOf(1));
      WeatherManager.requestCache.put(i + "livedata", WeatherManager.liveCache);
      weatherService.onCityDataChanged(i + "");
      break;
    case 276:
      WeatherManager.requestCache.put(i + "liveflag", Integer.valueOf(-1));
      WeatherManager.requestCache.put(i + "livedata", null);
      weatherService.onCityDataChanged(i + "");
      break;
    case 279:
      if (WeatherManager.yesterdayCache != null)
        WeatherManager.yesterdayCache = null;
      WeatherManager.yesterdayCache = ((ArrayList)msg.obj);
      WeatherManager.requestCache.put(i + "yesterflag", Integer.valueOf(1));
      WeatherManager.requestCache.put(i + "yesterlist", WeatherManager.yesterdayCache);
      weatherService.onCityDataChanged(i + "");
      break;
    case 280:
      WeatherManager.requestCache.put(i + "yesterflag", Integer.valueOf(-1));
      WeatherManager.requestCache.put(i + "yesterlist", null);
      weatherService.onCityDataChanged(i + "");
      break;
    case 289:
    {
      AirQualityDetail airQuality = (AirQualityDetail)msg.obj;
      // Air quality is the only code here that also updates the shared city index and city code.
      WeatherManager.lastCityIndex = airQuality.getCityIndex();
      WeatherManager.currentCityCode = airQuality.getCityCode();
      WeatherManager.requestCache.put(i + "airflag", Integer.valueOf(1));
      WeatherManager.requestCache.put(i + "aqiInfo", airQuality);
      weatherService.onCityDataChanged(i + "");
      break;
    }
    case 290:
      WeatherManager.requestCache.put(i + "airflag", Integer.valueOf(-1));
      WeatherManager.requestCache.put(i + "aqiInfo", null);
      weatherService.onCityDataChanged(i + "");
      break;
    case 297:
    {
      WeatherManager.refreshTick = 1;
      String warnText = (String)msg.obj;
      WeatherManager.requestCache.put(i + "warnflag", Integer.valueOf(1));
      WeatherManager.requestCache.put(i + "warnStr", warnText);
      weatherService.onCityDataChanged(i + "");
      break;
    }
    case 304:
      WeatherManager.requestCache.put(i + "warnflag", Integer.valueOf(-1));
      WeatherManager.requestCache.put(i + "warnStr", "请求预警失败");
      weatherService.onCityDataChanged(i + "");
      break;
    case 305:
    {
      // Code 305 stores flag -1 like the failure case, but with an empty text instead of the
      // failure text.
      WeatherManager.requestCache.put(i + "warnflag", Integer.valueOf(-1));
      String str1 = "";
      WeatherManager.requestCache.put(i + "warnStr", str1);
      weatherService.onCityDataChanged(i + "");
      break;
    }
    default:
      break;
    }
  }
}
