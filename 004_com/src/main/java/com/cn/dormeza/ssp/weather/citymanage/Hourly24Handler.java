/*
 * Answers 24-hour weather requests through owner.weatherProtocol.reply24HData, passing
 * WeatherManager.lockObject along with hour, icon and temperature arrays plus sunrise and sunset.
 * Messages 273 and 279 only store the five-day and previous-day lists. Message 281 stores the
 * hourly list and builds the reply from all three, so the other two must already be stored. Status
 * 1 with empty arrays marks a failure reply.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.neusoft.weather.model.DayInfo;

import java.util.ArrayList;

class Hourly24Handler extends Handler
{
  final CityHelper owner;
Hourly24Handler(CityHelper helper)
{
	  owner = helper;
}
  public void  handleMessage(Message msg)
  {
    int i;

     i = msg.arg1;
    switch (msg.what)
    {
    case 273:
      // Sets dataSource to 1 whatever msg.arg2 holds, so a later 281 takes sunrise and sunset from
      // this list alone.
      WeatherManager.fiveDayCache = (ArrayList)msg.obj;
      WeatherManager.dataSource = 1;
        new Thread(new Hourly24NoopRunnable(this)).start();
        break;
    case 274:
    	 owner.weatherProtocol.reply24HData(WeatherManager.lockObject, 1, "", "", 0, new String[0], new int[0], new int[0]);
    	 break;
    case 279:
      WeatherManager.yesterdayCache = (ArrayList)msg.obj;
      new Thread(new Hourly24DataNoopRunnable(this)).start();
      break;
    case 280:
      // With no cached hourly data, nothing is sent; else the cached hours go without sunrise and sunset.
      if (WeatherManager.hourlyCache == null) {
        break;
      }

      int n = WeatherManager.hourlyCache.size();
      String[] hours = new String[n];
      int[] icons = new int[n];
      int[] temps = new int[n];
      for (int k = 0; k < n; k++) {
        hours[k] = WeatherManager.hourlyCache.get(k).getTime().substring(11, 13);
        icons[k] = Integer.parseInt(WeatherManager.hourlyCache.get(k).getIcon().split(",")[0]);
        temps[k] = (int) WeatherManager.hourlyCache.get(k).getTemperature();
      }
      owner.weatherProtocol.reply24HData(WeatherManager.lockObject, 0, "", "", n, hours, icons, temps);
      break;
    case 281:
      WeatherManager.hourlyCache = (ArrayList)msg.obj;
      int j = WeatherManager.hourlyCache.size();

      String[] arrayOfString = new String[j];
      int[] arrayOfInt1 = new int[j];
      int[] arrayOfInt2 = new int[j];
      // The loop exits only through the return below, once all j entries are filled, so control
      // never falls into case 288.
      for (int k = 0; ; k++)
      {
        if (k >= j)
        {
          DayInfo nTodayInfo;
          DayInfo nTomorrowInfo;
          String nNow;
          String nToday;

          // With dataSource 0, sunrise comes from fiveDayCache entry 0 and sunset from
          // yesterdayCache entry 3, so that list needs at least four entries. With dataSource 1,
          // sunrise comes from fiveDayCache entry 1 and sunset from entry 0.
          if (WeatherManager.dataSource == 0)
          {
             nTomorrowInfo = WeatherManager.yesterdayCache.get(3);
             nNow = WeatherManager.fiveDayCache.get(0).getSunrise();
             nToday = nTomorrowInfo.getSunset();
             owner.weatherProtocol.reply24HData(WeatherManager.lockObject, 0, nNow, nToday, j, arrayOfString, arrayOfInt1, arrayOfInt2);
          }
          else if (WeatherManager.dataSource == 1)
          {
             nTodayInfo = WeatherManager.fiveDayCache.get(1);
             nTomorrowInfo = WeatherManager.fiveDayCache.get(0);
              nNow = nTodayInfo.getSunrise();
              nToday = nTomorrowInfo.getSunset();
             owner.weatherProtocol.reply24HData(WeatherManager.lockObject, 0, nNow, nToday, j, arrayOfString, arrayOfInt1, arrayOfInt2);
          }
          else
          {
             owner.weatherProtocol.reply24HData(WeatherManager.lockObject, 1, "", "", j, new String[0], new int[0], new int[0]);
          }	return;

        }

        // 时间串中的小时部分
        arrayOfString[k] = WeatherManager.hourlyCache.get(k).getTime().substring(11, 13);

        // Only the first comma-separated field is parsed, so an icon string "7,8" gives 7; a
        // non-numeric field throws NumberFormatException.
        arrayOfInt1[k] = Integer.parseInt(WeatherManager.hourlyCache.get(k).getIcon().split(",")[0]);
        // The int cast drops any fraction toward zero, so 23.8 becomes 23 and -1.5 becomes -1.
        arrayOfInt2[k] = ((int)WeatherManager.hourlyCache.get(k).getTemperature());
      }
    case 288:
      // Sends only sunrise from five-day entry 1 and sunset from entry 0, with a count of zero
      // hours.
      owner.weatherProtocol.reply24HData(WeatherManager.lockObject, 0, WeatherManager.fiveDayCache.get(1).getSunrise(),
              WeatherManager.fiveDayCache.get(0).getSunset(), 0, new String[0], new int[0], new int[0]);
      break;
    default:
      break;
    }
  }
}
