package com.cn.dormeza.ssp.weather.citymanage;

import android.view.View;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.app.WeatherManager;

class TabClickListener implements View.OnClickListener {

	final AirQualityActivity activity;

	TabClickListener(AirQualityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Both background drawables are swapped on every click, then a fresh RankingListAdapter over the
		// saved city list replaces the list's adapter.
		activity.worstBg.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.pullote_good));
		activity.bestBg.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.pullote_bad));
		activity.rankAdapter = new RankingListAdapter(activity, activity,
				WeatherManager.savedCityInfos);
		activity.cityList.setAdapter(activity.rankAdapter);
	}
}
