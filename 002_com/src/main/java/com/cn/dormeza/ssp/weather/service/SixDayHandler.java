/*
 * Answers six-day forecast requests from messages handled on the handler's thread. Message 273
 * stores the offset and list in WeatherDataManager, then starts a SixDayFetchTask. Message 279
 * stores its list and replies with status 0 and a built result, or with status 1 and an empty
 * result. Failure messages reply with status 1.
 */
package com.cn.dormeza.ssp.weather.service;

import com.cn.dormeza.ssp.weather.model.DayWeather;
import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

import java.util.ArrayList;

final class SixDayHandler extends Handler {
	final WeatherService service;

	SixDayHandler(WeatherService svc) {
		this.service = svc;
	}

	@Override
	public final void handleMessage(Message msg) {
		int cityId = msg.arg1;
		int replyCode;
		ArrayList<DayWeather> forecastList;

		switch (msg.what) {
			case 273:
				WeatherDataManager.forecastOffset = msg.arg2;
				WeatherDataManager.todayDetailCache = (ArrayList) msg.obj;
				new Thread(new SixDayFetchTask(this, cityId)).start();
				return;

			case 274:
				// Unlike message 280, message 274 sends nothing when weatherLock is null.
				if (WeatherDataManager.weatherLock == null)
					return;
				replyCode = 1;
				this.service.responder.replySixDayWeather(WeatherDataManager.weatherLock, replyCode,
						this.service.buildEmptyResult());
				return;

			case 279:
				WeatherDataManager.tomorrowDetailCache = (ArrayList) msg.obj;
				forecastList = new ArrayList<>();
				// loadForecastList fills the new list passed in. True selects status 0 with
				// buildSixDayResult over that list, and false selects status 1 with an empty
				// result.
				if (WeatherService.loadForecastList(forecastList)) {
					this.service.responder.replySixDayWeather(WeatherDataManager.weatherLock, 0, this.service
							.buildSixDayResult(forecastList));
				} else {
					this.service.responder.replySixDayWeather(WeatherDataManager.weatherLock, 1,
							this.service.buildEmptyResult());
				}
				break;

			case 280:
				this.service.responder.replySixDayWeather(WeatherDataManager.weatherLock, 1,
						this.service.buildEmptyResult());
				break;
		}
	}
}
