/*
 * Opens AddCityActivity's GPS dialog when the attached view is tapped; DialogCloseClickListener
 * closes it.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.view.View;

final class GpsButtonClickListener implements View.OnClickListener {
	
    final AddCityActivity owner;
    
    GpsButtonClickListener(AddCityActivity addCityActivity) {
        owner = addCityActivity;
    }

    @Override
    public final void onClick(View v) {
        owner.showGpsDialog();
    }
}
