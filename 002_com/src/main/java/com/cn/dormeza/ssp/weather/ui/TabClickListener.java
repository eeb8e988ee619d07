/*
 * Click handler for the first ranking tab. It gives bestBg the good drawable and worstBg the bad
 * one, then builds a new AqiListAdapter over WeatherDataManager.cityInfoList and installs it on
 * the owner's cityList.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.view.View;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

final class TabClickListener implements View.OnClickListener {
	   final AirQualityActivity owner;
	   
	    TabClickListener(AirQualityActivity areaweatheractivity)
	    {
	        owner = areaweatheractivity;
	    }

	    public final void onClick(View view)
	    {
	        owner.bestBg.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.pullote_good));
	        owner.worstBg.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.pullote_bad));
	        // The adapter is rebuilt on each click, so the list reflects cityInfoList as it stands
	        // at that moment.
	        owner.rankAdapter = new AqiListAdapter(owner, WeatherDataManager.cityInfoList);
	        owner.cityList.setAdapter(owner.rankAdapter);
	    }
}
