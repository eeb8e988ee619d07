package com.cn.dormeza.ssp.weather.activity;

// Started by MainStartActivityClosure2 on 528. Does no work: the car's requests are fetched by
// WeatherService.
class MainStartActivityClosure2x1 implements Runnable {
	final MainStartActivityClosure2 handler;
	final int cityCode;

	MainStartActivityClosure2x1(MainStartActivityClosure2 handler, int cityCode) {
		this.handler = handler;
		this.cityCode = cityCode;
	}

	@Override
	public void run() {
	}
}
