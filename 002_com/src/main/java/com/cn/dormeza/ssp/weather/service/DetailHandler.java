/*
 * Answers weather-detail requests from messages handled on the handler's thread, keeping list
 * results in static fields of WeatherDataManager and replying through the service. Message 273
 * stores a list and offset, then either replies at once or starts a DetailFetchTask for a second
 * fetch. Message 279 stores a second list and replies with it, alone or together with the first.
 * Messages 274 and 280 reply with status 1 and a detail built from two nulls.
 */
package com.cn.dormeza.ssp.weather.service;

import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

import java.util.ArrayList;

final class DetailHandler extends Handler {
	final WeatherService service;

	DetailHandler(WeatherService svc) {
		this.service = svc;
	}

	@Override
	public final void handleMessage(Message msg) {
		int cityId = msg.arg1;

		switch (msg.what) {
			case 273:
				WeatherDataManager.todayDetailCache = (ArrayList) msg.obj;
				WeatherDataManager.forecastOffset = msg.arg2;

				// sortOrder picks the path. Order 1 with offset 0 starts the second fetch first,
				// and order 1 with offset 1 replies with today's list alone. Orders 2 to 4 reply
				// at once, passing the order as the last argument. Any other order or offset sends
				// nothing here.
				switch (WeatherDataManager.sortOrder) {
					case 1:
						if (WeatherDataManager.forecastOffset == 0) {
							new Thread(new DetailFetchTask(this, cityId)).start();
						} else if (WeatherDataManager.forecastOffset == 1) {
							this.service.replyDetailToCar(WeatherDataManager.todayDetailCache, 1);
						}
						break;

					case 2:
						this.service.replyDetailToCar(WeatherDataManager.todayDetailCache, 2);
						break;

					case 3:
						this.service.replyDetailToCar(WeatherDataManager.todayDetailCache, 3);
						break;

					case 4:
						this.service.replyDetailToCar(WeatherDataManager.todayDetailCache, 4);
						break;
				}
				break;

			case 274:
				this.service.api.replyWeatherDetailInfo(WeatherDataManager.weatherLock, 1,
						this.service.detailDataMakeUp(null, null));
				break;

			case 279:
				WeatherDataManager.tomorrowDetailCache = (ArrayList) msg.obj;
				// Order 0 replies with this message's list alone. Order 1 combines it with the
				// list stored by an earlier message 273. Other orders send nothing.
				if (WeatherDataManager.sortOrder == 0) {
					this.service.replyDetailToCar(WeatherDataManager.tomorrowDetailCache, 0);
				} else if (WeatherDataManager.sortOrder == 1) {
					this.service.replyDetailTodayToCar(WeatherDataManager.todayDetailCache,
							WeatherDataManager.tomorrowDetailCache);
				}
				break;

			case 280:
				this.service.api.replyWeatherDetailInfo(WeatherDataManager.weatherLock, 1,
						this.service.detailDataMakeUp(null, null));
				break;
		}
	}
}
