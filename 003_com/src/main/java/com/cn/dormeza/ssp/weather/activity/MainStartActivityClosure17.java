package com.cn.dormeza.ssp.weather.activity;

import android.content.Intent;
import android.view.View;

// The add-city button opens the city manager (request code 17).
class MainStartActivityClosure17 implements View.OnClickListener {
	final MainStartActivity activity;

	MainStartActivityClosure17(MainStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, CityManagerActivity.class);
		activity.startActivityForResult(intent, 17);
	}
}
