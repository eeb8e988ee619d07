/*
 * Keeps only one province group expanded: on each expansion every other group index is collapsed
 * and the selection moves to the expanded group. With three groups, expanding group 1 collapses
 * groups 0 and 2.
 */
package com.cn.dormeza.ssp.weather.ui;

import com.cn.dormeza.ssp.weather.model.DayWeather;
import android.widget.ExpandableListView;


final class ExpandGroupListener implements ExpandableListView.OnGroupExpandListener {
	
    final AddCityActivity owner;

    private final DayWeather[] groups;

	ExpandGroupListener(AddCityActivity owner, DayWeather[] areas) {
		this.owner = owner;
		this.groups = areas;
	}

	public final void onGroupExpand(int groupPosition) {
		for (int i = 0; i < groups.length; i++) {
			if (groupPosition != i) {
				owner.provinceList.collapseGroup(i);
				owner.provinceList.setSelectedGroup(groupPosition);
			}
		}
	}

}
