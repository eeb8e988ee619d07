/*
 * Requests weather for the tapped list item; position indexes the static
 * WeatherDataManager.cityList, so that list must match the adapter's item order.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.view.View;
import android.widget.AdapterView;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

final class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
	
    final AddCityActivity owner;
	
    FavoriteItemClickListener(AddCityActivity owner) {
    	this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        WeatherDataManager.requestCityWeather(position, WeatherDataManager.cityList, owner, 0);
    }
}
