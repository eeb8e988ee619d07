/*
 * Takes weather results posted to this Handler, keeps the forecast lists in shared static fields
 * of AppInfo, and replies through WeatherService according to AppInfo.whichDay. Message 273 stores
 * the forecast list and the arg2 flag, then either replies directly or starts a WeatherFetchTask
 * on a new thread for the city in arg1. Message 279 stores the previous-day list and, for day 1,
 * combines it with the list that an earlier 273 stored. Messages 274 and 280 both reply with
 * detail built from two null forecasts.
 */
package com.cn.dormeza.ssp.weather.service;

import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.neusoft.weather.bean.CityForeCastInfo;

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
		// arg1 is used only by case 273, where it becomes the city id given to the fetch task.
		int cityID = msg.arg1;//city id
		switch (msg.what) 
		{
			case 273:
				AppInfo.five_list = (ArrayList) msg.obj;
				AppInfo.yesterOrtoday = msg.arg2;
				// Days 2 to 4 are passed through as the reply's day argument; any other whichDay,
				// including 0, sends nothing here.
				switch (AppInfo.whichDay) 
				{
					case 1:
						// With day 1, arg2 of 0 starts a fetch on a separate thread and sends no
						// reply yet; 1 replies at once; any other value does neither.
						if (AppInfo.yesterOrtoday == 0)
						{
							new Thread(new WeatherFetchTask(this, cityID)).start();
						}
						else if (AppInfo.yesterOrtoday == 1)
						{
							weatherService.replyDetailToCar(AppInfo.five_list, 1);
						}
						break;
					case 2:
						weatherService.replyDetailToCar(AppInfo.five_list, 2);
						break;
					case 3:
						weatherService.replyDetailToCar(AppInfo.five_list, 3);
						break;
					case 4:
						weatherService.replyDetailToCar(AppInfo.five_list, 4);
						break;
					default:
						break;
				}
				break;
			case 274:
				weatherService.api.replyWeatherDetailInfo(AppInfo.UserData, 1,
						weatherService.detailDataMakeUp((CityForeCastInfo) null, (CityForeCastInfo) null));
				break;
			case 279:
				AppInfo.yester_list = (ArrayList) msg.obj;
				if (AppInfo.whichDay == 0) 
				{
					weatherService.replyDetailToCar(AppInfo.yester_list, 0);
				}
				else if (AppInfo.whichDay == 1)
				{
					// five_list must already hold a list from an earlier 273 message, otherwise
					// whatever AppInfo last held is sent.
					weatherService.replyDetailTodayToCar(AppInfo.five_list, AppInfo.yester_list);
				}
				break;
			case 280:
				weatherService.api.replyWeatherDetailInfo(AppInfo.UserData, 1,
						weatherService.detailDataMakeUp((CityForeCastInfo) null, (CityForeCastInfo) null));
				break;
			default:
				break;
		}
	}
}
