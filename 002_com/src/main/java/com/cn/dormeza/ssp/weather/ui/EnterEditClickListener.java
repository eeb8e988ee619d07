/*
 * Enters search mode in AddCityActivity, setting the searching flag first; ModeToggleClickListener
 * reads that flag to leave search mode.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.view.View;

final class EnterEditClickListener implements View.OnClickListener {
	
    final AddCityActivity owner;

    EnterEditClickListener(AddCityActivity owner) {
    	this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
    	owner.searching = true;
    	owner.setSearchMode(true);
    }
}
