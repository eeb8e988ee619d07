/*
 * Handles the air-quality back button: when WeatherDataManager.isLocationEnabled is true the
 * activity finishes, otherwise it switches back to the detail view.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.view.View;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

final class AirBackClickListener implements View.OnClickListener {

	final AirQualityActivity owner;

	AirBackClickListener(AirQualityActivity airQualityActivity) {
		owner = airQualityActivity;
	}

	public final void onClick(View v) {
		if (WeatherDataManager.isLocationEnabled) {
			owner.finish();
		} else {
			owner.showDetail();
		}
	}
}
