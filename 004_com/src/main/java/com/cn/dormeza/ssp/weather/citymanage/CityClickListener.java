/*
 * Forwards a click on a list row to CityHelper.onCityClick, passing only the clicked position; the
 * view and row id are not used.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.view.View;
import android.widget.AdapterView;

class CityClickListener implements AdapterView.OnItemClickListener {
    final CityHelper helper;

    CityClickListener(CityHelper cityHelper) {
        this.helper = cityHelper;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.helper.onCityClick(i);
    }
}
