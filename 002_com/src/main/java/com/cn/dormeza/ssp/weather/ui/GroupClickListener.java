/*
 * Refills AddCityActivity's cityList with the cities matching the tapped group, so
 * ChildClickListener can index it by child position; returning false keeps the normal expand and
 * collapse.
 */
package com.cn.dormeza.ssp.weather.ui;

import com.cn.dormeza.ssp.weather.model.DayWeather;
import android.view.View;
import android.widget.ExpandableListView;


final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	
    final AddCityActivity owner;

    private final DayWeather[] groups;

	GroupClickListener(AddCityActivity owner, DayWeather[] groups) {
		this.owner = owner;
		this.groups = groups;
	}

	public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// The first five characters of the group's getDate value form the code prefix, so that
		// value needs at least five characters.
		String headCode = groups[groupPosition].getDate().substring(0, 5);
		
		if (owner.cityList != null) {
			owner.cityList.clear();
		}
		owner.cityList.addAll(owner.dataManager.findCitiesByCode(headCode));
		return false;
	}

}
