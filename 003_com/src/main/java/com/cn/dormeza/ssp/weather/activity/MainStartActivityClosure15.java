package com.cn.dormeza.ssp.weather.activity;

import com.cn.dormeza.ssp.weather.R;

// After the welcome logo, with cities stored: the main page is built and its data refreshed.
class MainStartActivityClosure15 implements Runnable {
	final MainStartActivity activity;

	MainStartActivityClosure15(MainStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.setContentView(R.layout.main);
		activity.initTitle();
		activity.initFlipper();
		activity.UpdateWeatherData();
		activity.requestAirData();
		activity.requestWarnTimer();
	}
}
