package com.cn.dormeza.ssp.weather.citymanage;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.cn.dormeza.ssp.weather.app.WeatherManager;

/**
 * Opens the air quality screen for one city and then fetches its seven-day AQI on a separate thread.
 */
class CityReportClickListener implements View.OnClickListener
{
	final CityHelper owner;
    private final int cityIndex;

    CityReportClickListener(CityHelper helper, int index)
    {
    	owner = helper;
      cityIndex = index;
    }

    public void onClick(View v)
    {
      Intent nIntent = new Intent();

      // Concatenating with "" turns the city code into a String extra whatever its declared type.
      nIntent.putExtra("areaId", "" + WeatherManager.cityWeatherLists.get(this.cityIndex).get(0).getDate());

      Log.v("weatherdebug", "areaId:" + 101010100);
      Log.v("weatherdebug", "nIntent:" + nIntent);
      nIntent.setClass(owner, AirQualityActivity.class);
      owner.startActivity(nIntent);

      // Started after startActivity, so the activity opens without waiting for the network call.
      new Thread(new CityReportRunnable(this)).start();
    }
}
