/*
 * Requests weather for the tapped city in AddCityActivity's expandable province list, indexing
 * owner.cityList, which GroupClickListener refills when a group is tapped; returning false leaves
 * default child handling in place.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.view.View;
import android.widget.ExpandableListView;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

final class ChildClickListener implements ExpandableListView.OnChildClickListener {
	
    final AddCityActivity owner;

    ChildClickListener(AddCityActivity owner) {
    	this.owner = owner;
    }

	public final boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		WeatherDataManager.requestCityWeather(childPosition, owner.cityList, owner, 0);
		return false;
	}
}
