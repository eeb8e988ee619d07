/*
 * Leaves search mode in AddCityActivity on click: it clears the searchMode field, then calls
 * setSearchMode(false).
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final AddCityActivity owner;
	DismissClickListener(AddCityActivity paramAddCityActivity) {
		owner = paramAddCityActivity;
	}

	public void onClick(View view) {
		owner.searchMode = false;
		owner.setSearchMode(false);
	}

}
