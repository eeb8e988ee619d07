/*
 * Requests weather for the tapped search result; position indexes owner.cityItems, the list
 * SearchTextWatcher refills on each text change.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.view.View;
import android.widget.AdapterView;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

// 搜索City列表事件
final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    
    final AddCityActivity owner;

    SearchItemClickListener(AddCityActivity addCityActivity) {
        owner = addCityActivity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	WeatherDataManager.requestCityWeather(position, owner.cityItems, owner , 0);
    }
}
