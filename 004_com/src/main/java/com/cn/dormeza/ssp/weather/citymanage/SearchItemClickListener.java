/*
 * Search-result tap. The position indexes clickActivity.searchResults, which SearchTextWatcher
 * rebuilds on each edit, so it must match the list shown when requestCityWeather runs.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.view.View;
import android.widget.AdapterView;

import com.cn.dormeza.ssp.weather.app.WeatherManager;

class SearchItemClickListener implements	AdapterView.OnItemClickListener {
	final AddCityActivity clickActivity;
    
	SearchItemClickListener(AddCityActivity addCityActivity){
		this.clickActivity = addCityActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int location,
			long id) {
		WeatherManager.requestCityWeather(location, clickActivity.searchResults, clickActivity, 0);
	}

}
