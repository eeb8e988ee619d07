/*
 * Click handler for the second ranking tab. It gives worstBg the good drawable and bestBg the bad
 * one, then builds a new AqiListAdapter over WeatherDataManager.cityInfoListCopy and installs it
 * on the owner's cityList.
 */
package com.cn.dormeza.ssp.weather.ui;

import android.view.View;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

final class SecondTabClickListener implements View.OnClickListener {
	  final AirQualityActivity owner;
	  
	    SecondTabClickListener(AirQualityActivity areaweatheractivity)
	    {
	        owner = areaweatheractivity;
	    }
	    public final void onClick(View view)
	    {
	        owner.worstBg.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.pullote_good));
	        owner.bestBg.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.pullote_bad));
	        // A new adapter is built on each click, so the list shows whatever cityInfoListCopy
	        // holds at that moment.
	        owner.rankAdapter = new AqiListAdapter(owner, WeatherDataManager.cityInfoListCopy);
	        owner.cityList.setAdapter(owner.rankAdapter);
	    }
}
