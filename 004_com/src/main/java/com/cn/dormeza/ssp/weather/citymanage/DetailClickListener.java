/*
 * Click handler that switches AddCityActivity to its province list through showProvinceList.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.view.View;

class DetailClickListener implements View.OnClickListener {
	final AddCityActivity clickActivity;
    
	DetailClickListener(AddCityActivity addCityActivity){
		this.clickActivity = addCityActivity;
	}

	@Override
	public void onClick(View v) {
		clickActivity.showProvinceList();
	}

}
