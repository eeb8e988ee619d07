package com.cn.dormeza.ssp.weather.service;

import com.cn.dormeza.ssp.weather.network.CarRequestUrl;

/**
 * Requests the weather of one city off the main thread.
 */
class WeatherFetchTask implements Runnable {
	final WeatherHandler handler;
	private final int index;
	/**
	 * The city id is kept as given and sent as its decimal text, so 42 becomes "42".
	 */
	WeatherFetchTask(WeatherHandler handler, int cityID) {
		this.handler = handler;
		this.index = cityID;
	}
	@Override
	public void run() {
		// Any failure is only printed; nothing is posted back to the handler, so the caller gets
		// no reply.
		try {
			CarRequestUrl.requestCarDetailYesterday(index+"", WeatherService.context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
