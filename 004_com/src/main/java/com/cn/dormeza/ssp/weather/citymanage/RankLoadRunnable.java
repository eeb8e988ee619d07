package com.cn.dormeza.ssp.weather.citymanage;

import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.cn.dormeza.ssp.weather.request.ScreenWeatherApi;

/**
 * Fetches the AQI last-ten ranking for the first entry of the current city page, off the UI thread.
 */
class RankLoadRunnable implements Runnable {
	final RankHandler handler;
   
	RankLoadRunnable(RankHandler rankHandler){
		handler = rankHandler;
	}

	@Override
	public void run() {
		try {
			ScreenWeatherApi.fetchAqiLastTen(WeatherManager.cityWeatherLists.get(WeatherManager.viewIndex).get(0).getDate(),
					                                       handler.activity);
		} catch (Exception e){
			e.printStackTrace();
		}
	}		
}
