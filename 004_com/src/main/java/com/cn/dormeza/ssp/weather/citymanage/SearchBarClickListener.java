/*
 * Tapping the search bar opens the activity's GPS dialog through showGpsDialog; nothing else
 * changes here.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.view.View;

class SearchBarClickListener implements View.OnClickListener {
	final AddCityActivity clickActivity;
    
	SearchBarClickListener(AddCityActivity addCityActivity){
		this.clickActivity = addCityActivity;
	}

	@Override
	public void onClick(View v) {
		clickActivity.showGpsDialog();
	}

}
