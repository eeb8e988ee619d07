/*
 * Keeps at most one province group open: expanding a group collapses every other index and selects
 * the expanded group.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.widget.ExpandableListView;

import com.cn.dormeza.ssp.weather.model.DayWeather;

class GroupExpandListener  implements ExpandableListView.OnGroupExpandListener {
	final AddCityActivity expandListener;
	private final DayWeather[] areas;
    
	GroupExpandListener(AddCityActivity addCityActivity, DayWeather[] areas){
		this.expandListener = addCityActivity;
		this.areas = areas;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		for (int i = 0; i < areas.length; i++) {
			if (groupPosition != i) {
				expandListener.provinceList.collapseGroup(i);
				// Runs once per other group; with a single group the loop body never runs and
				// nothing is selected.
				expandListener.provinceList.setSelectedGroup(groupPosition);
			}
		}
	}

}
