/*
 * Click listener that opens WarnDetailActivity for one city. It passes as "areaId" the getDate()
 * value of the first entry in that city's list in WeatherManager.cityWeatherLists.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.content.Intent;
import android.view.View;

import com.cn.dormeza.ssp.weather.app.WeatherManager;

/**
 * 城市详情预警图标点击事件
 */
class CityOpenClickListener implements View.OnClickListener {

    final CityHelper owner;
    private final int cityIndex;
    CityOpenClickListener(CityHelper helper, int index)
    {
    	owner = helper;
      cityIndex = index;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        intent.putExtra("areaId",
                WeatherManager.cityWeatherLists.get(cityIndex).get(0).getDate());
        // The owning CityHelper serves as the Context that starts the activity.
        intent.setClass(owner, WarnDetailActivity.class);
        owner.startActivity(intent);
    }

}
