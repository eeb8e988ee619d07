/*
 * Builds 24-hour replies from messages handled on the handler's thread, sharing list caches
 * through static WeatherDataManager fields. Messages 273 and 279 store a list and start a
 * background fetch. Message 281 turns the fetched hourly list into parallel arrays of hour,
 * temperature and condition and replies with them. Its reply text reads the today and tomorrow
 * lists and the forecastOffset set by earlier messages, so those must be stored before 281 is
 * handled. Message 274 replies with status 1 and empty arrays.
 */
package com.cn.dormeza.ssp.weather.service;

import com.neusoft.weather.bean.CityForeCastInfo;
import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

import java.util.ArrayList;

final class HourlyHandler extends Handler {
	final WeatherService service;

	HourlyHandler(WeatherService svc) {
		this.service = svc;
	}

	@Override
	public final void handleMessage(Message msg) {
		int iconCode = msg.arg1;

		switch (msg.what) {
			case 273:
				WeatherDataManager.todayDetailCache = (ArrayList) msg.obj;
				// The offset comes from arg2, so HourlyFetchTask takes the branch that
				// matches the requested day.
				WeatherDataManager.forecastOffset = msg.arg2;
				// arg1 is passed on as the task's id.
				new Thread(new HourlyFetchTask(this, iconCode)).start();
				break;

			case 274:
				this.service.responder.reply24HData(WeatherDataManager.weatherLock, 1, "", "", 0, new String[0],
						new int[0], new int[0]);
				break;

			case 279:
				WeatherDataManager.tomorrowDetailCache = (ArrayList) msg.obj;
				new Thread(new HourlyRefreshTask(this, iconCode)).start();
				break;

			case 280:
				// With no cached hourly list, no reply is sent. Otherwise status 0 carries only
				// the cached count, with empty arrays.
				if (WeatherDataManager.hourlyForecastCache != null) {
					this.service.responder.reply24HData(WeatherDataManager.weatherLock, 0, "", "",
							WeatherDataManager.hourlyForecastCache.size(), new String[0], new int[0], new int[0]);
				}
				break;

			case 281:
				ArrayList hourlyList = (ArrayList) msg.obj;
				WeatherDataManager.hourlyForecastCache = hourlyList;
				// The three arrays share one index, so entry idx of each describes the same hourly
				// item.
				int cnt = hourlyList.size();

				String[] hours = new String[cnt];
				int[] temps = new int[cnt];
				int[] conditions = new int[cnt];

				for (int idx = 0; idx < cnt; idx++) {
					// Takes the characters at indices 11 and 12 of getWeekDay(), so that text must
					// be at least 13 characters long.
					hours[idx] = WeatherDataManager.hourlyForecastCache.get(idx).getWeekDay().substring(11, 13);
					// The temperature is the leading integer of the first comma-separated part of
					// getForecastDate().
					temps[idx] = WeatherService
							.parseLeadingInt(WeatherDataManager.hourlyForecastCache.get(idx)
									.getForecastDate().split(",")[0]);
					conditions[idx] = (int) WeatherDataManager.hourlyForecastCache.get(idx)
							.getWeatherDesc();
				}

				// Offset 0 uses the condition of today's first entry and the date of the fourth
				// tomorrow entry, so tomorrowDetailCache must hold at least four items. Offset 1
				// uses today's second and first entries. Any other offset sends status 1 with
				// empty arrays but the real count.
				if (WeatherDataManager.forecastOffset == 0) {
					CityForeCastInfo idx1 = WeatherDataManager.tomorrowDetailCache.get(3);
					this.service.responder.reply24HData(WeatherDataManager.weatherLock, 0,
							WeatherDataManager.todayDetailCache.get(0).getCondition(),
							idx1.getDate(), cnt, hours, temps, conditions);
				} else if (WeatherDataManager.forecastOffset == 1) {
					this.service.responder.reply24HData(WeatherDataManager.weatherLock, 0,
							WeatherDataManager.todayDetailCache.get(1).getCondition(),
							WeatherDataManager.todayDetailCache.get(0).getDate(), cnt, hours, temps, conditions);
				} else {
					this.service.responder.reply24HData(WeatherDataManager.weatherLock, 1, "", "", cnt, new String[0],
							new int[0], new int[0]);
				}
				break;

			case 288:
				// Replies with status 0 and today's entries 1 and 0, but no hourly data.
				// todayDetailCache needs at least two items.
				this.service.responder.reply24HData(WeatherDataManager.weatherLock, 0,
						WeatherDataManager.todayDetailCache.get(1).getCondition(),
						WeatherDataManager.todayDetailCache.get(0).getDate(), 0, new String[0], new int[0], new int[0]);
				break;
		}
	}
}
