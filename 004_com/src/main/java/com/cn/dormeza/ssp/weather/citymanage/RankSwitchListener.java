/*
 * Best-tab handler for the rank panel. It swaps the bestBg and worstBg backgrounds and rebinds
 * cityList to a fresh RankingListAdapter over WeatherManager.cityInfos. showRankPanel assigns
 * those fields before it attaches this listener.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.view.View;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.app.WeatherManager;

class RankSwitchListener implements View.OnClickListener {
	final AirQualityActivity clickActivity;
    
	RankSwitchListener(AirQualityActivity airActivity){
		this.clickActivity = airActivity;
	}

	@Override
	public void onClick(View v) {
		clickActivity.bestBg.setBackgroundDrawable(clickActivity.getResources().getDrawable(R.drawable.pullote_good));
		clickActivity.worstBg.setBackgroundDrawable(clickActivity.getResources().getDrawable(R.drawable.pullote_bad));
		clickActivity.rankAdapter=new RankingListAdapter(clickActivity, clickActivity, WeatherManager.cityInfos);
		clickActivity.cityList.setAdapter(clickActivity.rankAdapter);
	}

}
