/*
 * Starts the air-quality rank refresh when the pollution panel is tapped, but only if the activity
 * received an areaId.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.view.View;

final class PolluteClickListener implements View.OnClickListener {

	final AirQualityActivity owner;

	PolluteClickListener(AirQualityActivity airQualityActivity) {
		owner = airQualityActivity;
	}

	public final void onClick(View v) {
		if (owner.areaId != null) {
			owner.refreshRank();
		}
	}
}
