/*
 * Click handler that starts the ranking load through fetchRank, but only when the activity has an
 * areaId; with a null areaId the tap does nothing.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.view.View;

class AreaRefreshListener implements View.OnClickListener {
	final AirQualityActivity clickActivity;
    
	AreaRefreshListener(AirQualityActivity airActivity){
		this.clickActivity = airActivity;
	}

	@Override
	public void onClick(View v) {
		if (clickActivity.areaId!=null){
			clickActivity.fetchRank(clickActivity.areaId);
		}
	}

}
