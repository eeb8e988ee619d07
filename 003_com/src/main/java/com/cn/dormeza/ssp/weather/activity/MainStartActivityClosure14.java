package com.cn.dormeza.ssp.weather.activity;

import android.content.Intent;

// After the welcome logo, with no city stored yet: the city picker opens (request code 21).
class MainStartActivityClosure14 implements Runnable {
	final MainStartActivity activity;

	MainStartActivityClosure14(MainStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
		Intent intent = new Intent().setClass(activity, AddCityActivity.class);
		activity.startActivityForResult(intent, 21);
	}
}
