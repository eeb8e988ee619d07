/*
 * On return, reloads the city list and the daily, live and hourly weather through WeatherManager.
 * It then finishes with result 18 and the areaID of the city at viewIndex, or of the first city
 * when that entry is null. With no city lists, nothing is returned and the screen stays open.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.content.Intent;
import android.view.View;

import com.cn.dormeza.ssp.weather.app.WeatherManager;

//返回按钮
class ConfirmClickListener implements android.view.View.OnClickListener{
	final CityManagerActivity activity;
	
	ConfirmClickListener(CityManagerActivity activity){
		this.activity = activity;
	}
	 public void onClick(View view) {
		 	 WeatherManager.refreshCityList(activity);
		 	 WeatherManager.loadDailyForecasts(activity);
			 WeatherManager.loadLiveWeather(activity);
			 WeatherManager.loadHourForecasts(activity);
		     if (WeatherManager.cityWeatherLists.size() > 0)
			 {
			      Intent intent = new Intent();
			      if(WeatherManager.cityWeatherLists.get(WeatherManager.viewIndex)!=null){
				      intent.putExtra("areaID_result",WeatherManager.cityWeatherLists.get(WeatherManager.viewIndex).get(0).getDate());
			      }else{
			    	intent.putExtra("areaID_result",WeatherManager.cityWeatherLists.get(0).get(0).getDate());
			      }
			      activity.setResult(18, intent);
			      activity.finish();
			 }
	 }

}
