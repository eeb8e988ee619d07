/*
 * A click puts AddCityActivity into search mode, setting the searchMode flag and calling
 * setSearchMode(true).
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.view.View;

class ShowRankListener implements View.OnClickListener {
	final AddCityActivity clickActivity;
    
	ShowRankListener(AddCityActivity addCityActivity){
		this.clickActivity = addCityActivity;
	}

	@Override
	public void onClick(View v) {
		clickActivity.searchMode = true;
		clickActivity.setSearchMode(true);		
	}

}
