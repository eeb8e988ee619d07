package com.cn.dormeza.ssp.weather.activity;

// Started by MainStartActivityClosure2 when nothing usable is stored. Does no work: the car's
// requests are fetched by WeatherService.
class MainStartActivityClosure2x4 implements Runnable {
	final MainStartActivityClosure2 handler;

	MainStartActivityClosure2x4(MainStartActivityClosure2 handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
	}
}
