package com.cn.dormeza.ssp.weather.citymanage;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the clicked list position to CityHelper as a province choice.
 */
class ProvinceClickListener implements AdapterView.OnItemClickListener {
    final CityHelper helper;

    ProvinceClickListener(CityHelper cityHelper) {
        this.helper = cityHelper;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.helper.onProvinceClick(i);
    }
}
