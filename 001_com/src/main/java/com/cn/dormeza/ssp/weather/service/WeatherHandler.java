package com.cn.dormeza.ssp.weather.service;

import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.data.WeatherState;
import com.neusoft.weather.model.WeatherData;

import java.util.ArrayList;

/**
 * Handles the weather results posted to the weather service.
 */
class WeatherHandler extends Handler {
	final WeatherService weatherService;
	WeatherHandler(WeatherService weatherService) {
		this.weatherService = weatherService;
	}
	@Override
	public void handleMessage(Message msg) {
		int cityID = msg.arg1;//city id
		// Messages carry the city id in arg1; what identifies which result arrived. Unknown what
		// values are ignored.
		switch (msg.what) 
		{
			case 273:
				// The list is stored before dispatch so a later 279 result can merge it with the
				// GPS list.
				WeatherState.ip_weather_info = (ArrayList) msg.obj;
				WeatherState.ipWeatherGettedState = msg.arg2;
				switch (WeatherState.whereCallWeatherService) 
				{
					case 1:
						// For caller 1, state 0 starts a fresh fetch for the same city on a worker
						// thread; state 1 replies with the stored list; any other state replies
						// nothing.
						if (WeatherState.ipWeatherGettedState == 0)
						{
							new Thread(new WeatherFetchTask(this, cityID)).start();
						}
						else if (WeatherState.ipWeatherGettedState == 1)
						{
							weatherService.replyWeatherList(WeatherState.ip_weather_info, 1);
						}
						break;
					case 2:
						weatherService.replyWeatherList(WeatherState.ip_weather_info, 2);
						break;
					case 3:
						weatherService.replyWeatherList(WeatherState.ip_weather_info, 3);
						break;
					case 4:
						weatherService.replyWeatherList(WeatherState.ip_weather_info, 4);
						break;
					default:
						break;
				}
				break;
			case 274:
				// Both 274 and 280 answer the detail request with a detail built from two null
				// inputs.
				weatherService.weatherApi.replyWeatherDetailInfo(WeatherState.detailRequestType, 1,
						weatherService.buildWeatherDetail((WeatherData) null, (WeatherData) null));
				break;
			case 279:
				WeatherState.gps_weather_info = (ArrayList) msg.obj;
				// Caller 0 gets only the GPS list; caller 1 gets it merged with the stored IP
				// list, which may still be null if no 273 result came first.
				if (WeatherState.whereCallWeatherService == 0) 
				{
					weatherService.replyWeatherList(WeatherState.gps_weather_info, 0);
				}
				else if (WeatherState.whereCallWeatherService == 1)
				{
					weatherService.replyMergedWeather(WeatherState.ip_weather_info, WeatherState.gps_weather_info);
				}
				break;
			case 280:
				weatherService.weatherApi.replyWeatherDetailInfo(WeatherState.detailRequestType, 1,
						weatherService.buildWeatherDetail((WeatherData) null, (WeatherData) null));
				break;
			default:
				break;
		}
	}
}
