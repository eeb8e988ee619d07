/*
 * Handles a tap on a city under an expanded province. childPosition indexes
 * AddCityActivity.cityList, which GroupClickListener refills on each group click, and
 * requestCityWeather gets that list and the activity. Returning false leaves the click unconsumed.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.view.View;
import android.widget.ExpandableListView;

import com.cn.dormeza.ssp.weather.app.WeatherManager;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
	final AddCityActivity expandListener;
    
	ChildClickListener(AddCityActivity addCityActivity){
		this.expandListener = addCityActivity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		WeatherManager.requestCityWeather(childPosition, AddCityActivity.cityList, expandListener, 0);
		return false;
	}

}
