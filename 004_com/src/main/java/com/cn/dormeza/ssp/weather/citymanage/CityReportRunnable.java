/*
 * Background task that fetches seven-day AQI for the city at WeatherManager.viewIndex. It hands
 * that city's first entry's getDate() and getWeek() values, together with the listener's
 * CityHelper, to ScreenWeatherApi.fetchSevenDayAqi.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.util.Log;

import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.cn.dormeza.ssp.weather.request.ScreenWeatherApi;

class CityReportRunnable implements Runnable
{

	final CityReportClickListener clickListener;

	CityReportRunnable( final CityReportClickListener paramCityReportClickListener)
	{
	  super();
	  clickListener = paramCityReportClickListener;
	}

	public void run()
    {
      try
      {
    	  ScreenWeatherApi.fetchSevenDayAqi(WeatherManager.cityWeatherLists.get(WeatherManager.viewIndex).get(0).getDate(), WeatherManager.cityWeatherLists.get(WeatherManager.viewIndex).get(0).getWeek(), clickListener.owner);
      }
      catch (Exception e)
      {
        // Any exception here, including one from the list lookups, is printed and logged, so the
        // thread ends quietly.
        e.printStackTrace();
    	  Log.v("weatherdebug", "异常：" + e);
      }
    }
}
