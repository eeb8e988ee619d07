/*
 * Handles taps on the city-manager grid: the cell just after the last city opens AddCityActivity,
 * and any other cell returns that city to the caller.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cn.dormeza.ssp.weather.app.WeatherManager;

class CityItemClickListener implements android.widget.AdapterView.OnItemClickListener{
	final CityManagerActivity activity;
	CityItemClickListener(CityManagerActivity activity){
		this.activity = activity;
	}
	 public void onItemClick(AdapterView<?> parent, View view, int position,
    		long id) {
    	  // The grid has one extra cell after the cities. For example, with 3 city lists, position
    	  // 3 is the add cell and request code 19 is the one that
    	  // CityManagerActivity.onActivityResult checks.
    	  if (position == WeatherManager.cityWeatherLists.size())
    	  {
    	    Intent intent = new Intent();
    	    intent.setClass(activity, AddCityActivity.class);
    	    activity.startActivityForResult(intent, 19);
    	  }
    	  else
    	  {
    	    Intent intent = new Intent();
    	    // The id returned is the getDate value of the city's first DayWeather entry.
    	    intent.putExtra("areaID_result",WeatherManager.cityWeatherLists.get(position).get(0).getDate());
    	     activity.setResult(18, intent);
    	    activity.finish();
    	    // selectCity runs after setResult and finish, which only mark the activity to close,
    	    // so it still gets the activity.
    	    CityHelper.selectCity(WeatherManager.cityWeatherLists.get(position).get(0).getDate(), activity);
    	  }
    	
    }
}
