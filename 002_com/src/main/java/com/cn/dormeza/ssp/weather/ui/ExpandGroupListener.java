package com.cn.dormeza.ssp.weather.ui;

import android.widget.ExpandableListView;

import com.cn.dormeza.ssp.weather.bean.ForecastDetail;

final class ExpandGroupListener implements ExpandableListView.OnGroupExpandListener {
	
    final AddCityActivity owner;

    private final ForecastDetail[] groups;

	ExpandGroupListener(AddCityActivity owner, ForecastDetail[] areas) {
		this.owner = owner;
		this.groups = areas;
	}

	/**
	 * Collapses every other group so that at most one province stays open, then keeps the expanded
	 * group selected.
	 */
	public final void onGroupExpand(int groupPosition) {
		for (int i = 0; i < groups.length; i++) {
			if (groupPosition != i) {
				owner.provinceList.collapseGroup(i);
				owner.provinceList.setSelectedGroup(groupPosition);
			}
		}
	}

}
