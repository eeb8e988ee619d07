/*
 * Reloads the static AddCityActivity.cityList with the cities of the tapped province before the
 * group expands, so ChildClickListener positions line up with the children shown.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.view.View;
import android.widget.ExpandableListView;

import com.cn.dormeza.ssp.weather.model.DayWeather;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	final AddCityActivity expandListener;
	private final DayWeather[] areas;
    
	GroupClickListener(AddCityActivity addCityActivity, DayWeather[] areas){
		this.expandListener = addCityActivity;
		this.areas = areas;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Only the first five characters of the group's getDate value are used as the code; a
		// shorter value throws.
		String provinceId = areas[groupPosition].getDate().substring(0, 5);
		if (null != AddCityActivity.cityList) {
			AddCityActivity.cityList.clear();
		}
		AddCityActivity.cityList.addAll(AddCityActivity.cityDataManager.findCitiesByCode(provinceId));
		// Returning false lets the list expand or collapse the group as usual.
		return false;
	}

}
