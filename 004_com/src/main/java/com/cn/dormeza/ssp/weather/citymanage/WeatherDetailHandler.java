/*
 * Sends weather detail for the tab in WeatherManager.mainTabIndex through the owning CityHelper.
 * Message 273 stores the five-day list and dataSource, and 279 stores the previous-day list.
 * Messages 274 and 280 reply with status 1 and detail built from two null days.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.neusoft.weather.model.DayInfo;

import java.util.ArrayList;

class WeatherDetailHandler extends Handler
{
  final CityHelper owner;
WeatherDetailHandler(CityHelper helper)
{
	  owner = helper;
}
  public void  handleMessage(Message msg){
    int errorno = msg.arg1;
    switch (msg.what)
    {
    case 273:
      WeatherManager.fiveDayCache = (ArrayList)msg.obj;
      WeatherManager.dataSource = msg.arg2;
    	 
    	// Tabs 2 to 4 send the five-day list at once with their tab index; tab 0 and other values
    	// send nothing here.
    	switch(WeatherManager.mainTabIndex)
    	{
    	case 1:
    			// On tab 1 with dataSource 0, nothing is sent here; the reply comes when 279 sends
    			// the five-day and previous-day lists merged.
    			if(WeatherManager.dataSource == 0)
    			{
    				 new Thread(new WeatherDetailNoopRunnable(this)).start();
    			}
    			else if (WeatherManager.dataSource == 1)
    			{
                    owner.sendWeatherDetail(WeatherManager.fiveDayCache, 1);
    			}
    		break;
    	case 2:
            owner.sendWeatherDetail(WeatherManager.fiveDayCache, 2);
    		break;
    	case 3:
            owner.sendWeatherDetail(WeatherManager.fiveDayCache, 3);
    		break;
    	case 4:
            owner.sendWeatherDetail(WeatherManager.fiveDayCache, 4);
    		break;
    	default:
    		break;
    	}
      break;
    case 274:
    	owner.weatherProtocol.replyWeatherDetailInfo(WeatherManager.lockObject, 1,
                owner.buildWeatherDetailInfo((DayInfo)null, (DayInfo)null));
		break;
    case 279:
      WeatherManager.yesterdayCache = (ArrayList)msg.obj;
      // Tab 0 sends the previous-day list alone; tab 1 merges it with fiveDayCache, which 273 must
      // already have stored.
      if (WeatherManager.mainTabIndex == 0)
      {
    	  owner.sendWeatherDetail(WeatherManager.yesterdayCache, 0);
      }
      else if (WeatherManager.mainTabIndex == 1)
      {
    	  owner.sendMergedWeatherDetail(WeatherManager.fiveDayCache, WeatherManager.yesterdayCache);
      }
      break;
    case 280:
    	owner.weatherProtocol.replyWeatherDetailInfo(WeatherManager.lockObject, 1,
                owner.buildWeatherDetailInfo((DayInfo)null, (DayInfo)null));
    	break;
    default:
    	break;
    }
  }
}
