/*
 * Switches AddCityActivity to the province list when the attached view is tapped.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.view.View;

final class ShowSearchClickListener implements View.OnClickListener {
	
    final AddCityActivity owner;

    ShowSearchClickListener(AddCityActivity owner) {
    	this.owner = owner;
    }

    public final void onClick(View v) {
        // 获取省份数据
    	owner.showProvinces();
    }
}
