/*
 * Item tap on the city list. The tapped position indexes WeatherManager.currentCityList, so that
 * list must match what the list shows when requestCityWeather receives it with the activity.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.view.View;
import android.widget.AdapterView;

import com.cn.dormeza.ssp.weather.app.WeatherManager;

class CityListItemClickListener implements AdapterView.OnItemClickListener {
	final AddCityActivity clickActivity;
    
	CityListItemClickListener(AddCityActivity addCityActivity){
		this.clickActivity = addCityActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int location, long id) {
		WeatherManager.requestCityWeather(location, WeatherManager.currentCityList, clickActivity, 0);
	}

}
