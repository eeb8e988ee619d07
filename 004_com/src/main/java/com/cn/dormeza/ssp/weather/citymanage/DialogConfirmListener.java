/*
 * Confirm button for the GPS dialog. It dismisses gpsDialog, then sets two shared WeatherManager
 * flags so that refreshes are allowed again and the dialog counts as no longer showing.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.view.View;

import com.cn.dormeza.ssp.weather.app.WeatherManager;

class DialogConfirmListener implements View.OnClickListener{
	final AddCityActivity confirmActivity;
    
	DialogConfirmListener(AddCityActivity addCityActivity){
		this.confirmActivity = addCityActivity;
	}

	@Override
	public void onClick(View v) {
		confirmActivity.gpsDialog.dismiss();
		WeatherManager.canRefresh = true;
		WeatherManager.gpsDialogShowing = false;	
	}	
}
