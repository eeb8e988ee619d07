/*
 * Records the outcome of each per-city weather request in WeatherDataManager.cityRequestCache,
 * then calls onCityDataChanged with the city id. Each data kind has two keys built from the city
 * id and a suffix: a flag, 1 on success and -1 on failure, and the data or a fallback value.
 * Success paths also keep the latest object in static WeatherDataManager fields, so those fields
 * hold only the last city handled. Message 273 with offset 0 also starts a CacheFetchTask for the
 * same city.
 */
package com.cn.dormeza.ssp.weather.service;

import com.neusoft.weather.bean.RichAQI_Info;
import com.neusoft.weather.bean.WeatherInfo;
import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

import java.util.ArrayList;

final class WeatherCacheHandler extends Handler {
	final WeatherService service;

	WeatherCacheHandler(WeatherService svc) {
		this.service = svc;
	}

	@Override
	public final void handleMessage(Message msg) {
		int cityId = msg.arg1;

		switch (msg.what) {
			case 273:
				WeatherDataManager.forecastOffset = msg.arg2;
				if (WeatherDataManager.todayDetailCache != null) {
					WeatherDataManager.todayDetailCache = null;
				}
				WeatherDataManager.todayDetailCache = (ArrayList) msg.obj;
				// Keys are the city id's decimal text plus a suffix. For example, city 101 gives
				// "101fiveflag" and "101fivelist".
				WeatherDataManager.cityRequestCache.put(String.valueOf(cityId) + "fiveflag", 1);
				WeatherDataManager.cityRequestCache.put(String.valueOf(cityId) + "fivelist",
						WeatherDataManager.todayDetailCache);

				// Only offset 0 starts the extra fetch. The change is reported right away either
				// way, without waiting for that fetch.
				if (WeatherDataManager.forecastOffset == 0) {
					new Thread(new CacheFetchTask(this, cityId)).start();
				}

				this.service.onCityDataChanged("" + cityId);
				break;

			case 274:
				// Failure overwrites the flag with -1 and the list with null, so a reader checking
				// the flag sees -1 rather than an earlier 1.
				WeatherDataManager.cityRequestCache.put(String.valueOf(cityId) + "fiveflag", -1);
				WeatherDataManager.cityRequestCache.put(String.valueOf(cityId) + "fivelist", null);
				this.service.onCityDataChanged("" + cityId);
				break;

			case 275:
				// The live WeatherInfo goes both into the static field and under the city's
				// livedata key.
				WeatherDataManager.liveInfoCache = (WeatherInfo) msg.obj;
				WeatherDataManager.cityRequestCache.put(String.valueOf(cityId) + "liveflag", 1);
				WeatherDataManager.cityRequestCache.put(String.valueOf(cityId) + "livedata",
						WeatherDataManager.liveInfoCache);

				this.service.onCityDataChanged("" + cityId);
				break;

			case 276:
				WeatherDataManager.cityRequestCache.put(String.valueOf(cityId) + "liveflag", -1);
				WeatherDataManager.cityRequestCache.put(String.valueOf(cityId) + "livedata", null);
				this.service.onCityDataChanged("" + cityId);
				break;

			case 279:
				if (WeatherDataManager.tomorrowDetailCache != null) {
					WeatherDataManager.tomorrowDetailCache = null;
				}
				WeatherDataManager.tomorrowDetailCache = (ArrayList) msg.obj;
				// The list from message 279 is stored under the yester keys.
				WeatherDataManager.cityRequestCache.put(String.valueOf(cityId) + "yesterflag", 1);
				WeatherDataManager.cityRequestCache.put(String.valueOf(cityId) + "yesterlist",
						WeatherDataManager.tomorrowDetailCache);
				this.service.onCityDataChanged("" + cityId);
				break;

			case 280:
				WeatherDataManager.cityRequestCache.put(String.valueOf(cityId) + "yesterflag", -1);
				WeatherDataManager.cityRequestCache.put(String.valueOf(cityId) + "yesterlist", null);
				this.service.onCityDataChanged("" + cityId);
				break;

			case 289:
				// The whole object is stored under aqiInfo. The two static fields set from it are
				// overwritten by each later message 289.
				RichAQI_Info currentInfo = (RichAQI_Info) msg.obj;
				// The RichAQI_Info getters feed fields whose names differ; the assignment is kept
				// as the code has it.
				WeatherDataManager.selectedDistrictId = currentInfo.getMaxTemp();
				WeatherDataManager.currentAreaName = currentInfo.getCondition();
				WeatherDataManager.cityRequestCache.put(String.valueOf(cityId) + "airflag", 1);
				WeatherDataManager.cityRequestCache.put(String.valueOf(cityId) + "aqiInfo", currentInfo);
				this.service.onCityDataChanged("" + cityId);
				break;

			case 290:
				WeatherDataManager.cityRequestCache.put(String.valueOf(cityId) + "airflag", -1);
				WeatherDataManager.cityRequestCache.put(String.valueOf(cityId) + "aqiInfo", null);
				this.service.onCityDataChanged("" + cityId);
				break;

			case 297:
				// lastErrorCode is set to 1 only on this success path. No other case here changes
				// it.
				WeatherDataManager.lastErrorCode = 1;
				String warningInfo = (String) msg.obj;
				WeatherDataManager.cityRequestCache.put(String.valueOf(cityId) + "warnflag", 1);
				WeatherDataManager.cityRequestCache.put(String.valueOf(cityId) + "warnStr", warningInfo);
				this.service.onCityDataChanged("" + cityId);
				break;

			case 304:
				WeatherDataManager.cityRequestCache.put(String.valueOf(cityId) + "warnflag", -1);
				// Both warning failures set warnflag to -1. Message 304 stores a fixed non-empty
				// text, while message 305 stores an empty string, so readers can tell the two
				// apart by the text.
				WeatherDataManager.cityRequestCache.put(String.valueOf(cityId) + "warnStr", "请求预警失败");
				this.service.onCityDataChanged("" + cityId);
				break;

			case 305:
				WeatherDataManager.cityRequestCache.put(String.valueOf(cityId) + "warnflag", -1);
				WeatherDataManager.cityRequestCache.put(String.valueOf(cityId) + "warnStr", "");
				this.service.onCityDataChanged("" + cityId);
				break;
		}
	}
}
