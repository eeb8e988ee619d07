/*
 * Builds the 24-hour reply in stages. A five-day result (273) or yesterday result (279) is cached
 * and starts a background request. The hourly result (281) is then turned into parallel arrays and
 * sent with reply24HData. Failure codes send status 1 with empty arrays, or status 0 with the
 * cached hour count. Replies read WeatherManager caches filled by earlier messages.
 */
package com.cn.dormeza.ssp.weather.service;

import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.neusoft.weather.model.DayInfo;

import java.util.ArrayList;

class HourlyWeatherHandler extends Handler
{
  final WeatherService weatherService;

  HourlyWeatherHandler(WeatherService service)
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
      WeatherManager.fiveDayCache = ((ArrayList)msg.obj);
      // Forces source 1 whatever arg2 holds, so HourlyWeatherTask asks for hourly weather
      // directly.
      WeatherManager.dataSource = 1;
      new Thread(new HourlyWeatherTask(this, i)).start();
      break;
    case 274:
      weatherService.api.reply24HData(WeatherManager.lockObject, 1, "", "", 0, new String[0], new int[0], new int[0]);
      break;
    case 279:
      WeatherManager.yesterdayCache = ((ArrayList)msg.obj);
      new Thread(new YesterdayHourlyTask(this, i)).start();
      break;
    case 280:
      // Replies only when an hourly list is already cached; otherwise nothing is sent.
      if (WeatherManager.hourlyCache != null)
        weatherService.api.reply24HData(WeatherManager.lockObject, 0, "", "", WeatherManager.hourlyCache.size(), new String[0], new int[0], new int[0]);
      break;
    case 281:
    {
      WeatherManager.hourlyCache = ((ArrayList)msg.obj);
      int j = WeatherManager.hourlyCache.size();
      String[] arrayOfString = new String[j];
      int[] arrayOfInt1 = new int[j];
      int[] arrayOfInt2 = new int[j];
      for (int k = 0; k < j; k++)
      {
        // Hour digits of the time stamp
        arrayOfString[k] = WeatherManager.hourlyCache.get(k).getTime().substring(11, 13);
        // Only the first comma-separated part of the code text is parsed, e.g. "3,5" gives
        // parseIndex("3").
        arrayOfInt1[k] = weatherService.parseIndex(WeatherManager.hourlyCache.get(k).getCodeText().split(",")[0]);
        // The int cast truncates toward zero, e.g. 23.7 becomes 23 and -1.5 becomes -1.
        arrayOfInt2[k] = ((int)WeatherManager.hourlyCache.get(k).getTemperature());
      }
      // Source 0 reads the fourth yesterday entry (index 3), so that list needs at least four
      // items. Source 1 uses only the five-day cache. Any other source sends status 1 with empty
      // arrays.
      if (WeatherManager.dataSource == 0)
      {
        DayInfo localDayInfo2 = WeatherManager.yesterdayCache.get(3);
        weatherService.api.reply24HData(WeatherManager.lockObject, 0, WeatherManager.fiveDayCache.get(0).getAirQuality(), localDayInfo2.getWeatherText(), j, arrayOfString, arrayOfInt1, arrayOfInt2);
        break;
      }
      if (WeatherManager.dataSource == 1)
      {
        weatherService.api.reply24HData(WeatherManager.lockObject, 0, WeatherManager.fiveDayCache.get(1).getAirQuality(), WeatherManager.fiveDayCache.get(0).getAqi(), j, arrayOfString, arrayOfInt1, arrayOfInt2);
        break;
      }
      weatherService.api.reply24HData(WeatherManager.lockObject, 1, "", "", j, new String[0], new int[0], new int[0]);
      break;
    }
    case 288:
      weatherService.api.reply24HData(WeatherManager.lockObject, 0, WeatherManager.fiveDayCache.get(1).getAirQuality(), WeatherManager.fiveDayCache.get(0).getAqi(), 0, new String[0], new int[0], new int[0]);
      break;
    default:
      break;
    }
  }
}
