/*
 * Back-button handler for AirQualityActivity: it closes the screen while
 * WeatherManager.showWelcome is true, otherwise it switches from the ranking panel back to the
 * detail panel.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.view.View;

import com.cn.dormeza.ssp.weather.app.WeatherManager;

class AirBackListener implements View.OnClickListener {
	final AirQualityActivity clickActivity;
    
	AirBackListener(AirQualityActivity airActivity){
		this.clickActivity = airActivity;
	}

	@Override
	public void onClick(View v) {
		if (WeatherManager.showWelcome) {
			clickActivity.finish();
		} else {
			clickActivity.showDetailPanel();
		}	
	}

}
