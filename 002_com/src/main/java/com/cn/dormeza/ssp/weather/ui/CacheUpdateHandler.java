/*
 * Caches each per-city request result in cityRequestCache under keys made of arg1 plus a suffix,
 * then calls replyCityWeather with arg1 as text. Codes pair up by suffix: 273/274 five-day,
 * 279/280 the "yester" list, 275/276 live data, 289/290 air quality, and 297/304/305 warnings.
 * Each success stores flag 1 with its payload; each failure stores flag -1 with null or a fixed
 * text. Unknown codes return without a reply.
 */
package com.cn.dormeza.ssp.weather.ui;

import com.neusoft.weather.bean.RichAQI_Info;
import com.neusoft.weather.bean.WeatherInfo;
import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;

import java.util.ArrayList;

final class CacheUpdateHandler extends Handler {
    final MainActivity2 activity;

    CacheUpdateHandler(final MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message message) {
        // arg1 is the city key: for arg1 5 and code 273 the entries become "5fiveflag" = 1 and
        // "5fivelist" = the list, and the reply is sent with "5".
        final int areaId = message.arg1;
        switch (message.what) {
        default: {
            return;
        }
        case 273: {
            // arg2 sets the shared forecastOffset before the list is cached, so Hourly24Handler
            // and others that read the field see this message's value.
            WeatherDataManager.forecastOffset = message.arg2;
            if (WeatherDataManager.todayDetailCache != null) {
                WeatherDataManager.todayDetailCache = null;
            }
            WeatherDataManager.todayDetailCache = (ArrayList)message.obj;
            WeatherDataManager.cityRequestCache.put(String.valueOf(areaId) + "fiveflag", 1);
            WeatherDataManager.cityRequestCache.put(String.valueOf(areaId) + "fivelist",
                	WeatherDataManager.todayDetailCache);
            // Only offset 0 starts FiveDayNoopTask; the reply below is sent for every offset.
            if (WeatherDataManager.forecastOffset == 0) {
                new Thread(new FiveDayNoopTask(this)).start();
            }
            // The reply comes after both keys are written, so the activity sees the flag and the
            // list together.
            this.activity.replyCityWeather(new StringBuilder(String.valueOf(areaId)).toString());
            return;
        }
        case 280: {
            WeatherDataManager.cityRequestCache.put(String.valueOf(areaId) + "yesterflag", -1);
            WeatherDataManager.cityRequestCache.put(String.valueOf(areaId) + "yesterlist", null);
            this.activity.replyCityWeather(new StringBuilder(String.valueOf(areaId)).toString());
            return;
        }
        case 279: {
            if (WeatherDataManager.tomorrowDetailCache != null) {
                WeatherDataManager.tomorrowDetailCache = null;
            }
            // The tomorrow list from 279 is cached under the "yester" keys, and 280 clears those
            // same keys.
            WeatherDataManager.tomorrowDetailCache = (ArrayList)message.obj;
            WeatherDataManager.cityRequestCache.put(String.valueOf(areaId) + "yesterflag", 1);
            WeatherDataManager.cityRequestCache.put(String.valueOf(areaId) + "yesterlist",
                	WeatherDataManager.tomorrowDetailCache);
            this.activity.replyCityWeather(new StringBuilder(String.valueOf(areaId)).toString());
            return;
        }
        // 275 caches live data, which must be an WeatherInfo object.
        case 275: {
            WeatherDataManager.liveInfoCache = (WeatherInfo)message.obj;
            WeatherDataManager.cityRequestCache.put(String.valueOf(areaId) + "liveflag", 1);
            WeatherDataManager.cityRequestCache.put(String.valueOf(areaId) + "livedata",
                	WeatherDataManager.liveInfoCache);
            this.activity.replyCityWeather(new StringBuilder(String.valueOf(areaId)).toString());
            return;
        }
        // Warning failures 304 and 305 both set flag -1 and differ only in the stored text, the
        // failure text or an empty string. lastErrorCode is left unchanged in these two cases.
        case 304: {
            WeatherDataManager.cityRequestCache.put(String.valueOf(areaId) + "warnflag", -1);
            WeatherDataManager.cityRequestCache.put(String.valueOf(areaId) + "warnStr", 
                	"请求预警失败");
            this.activity.replyCityWeather(new StringBuilder(String.valueOf(areaId)).toString());
            return;
        }
        case 305: {
            WeatherDataManager.cityRequestCache.put(String.valueOf(areaId) + "warnflag", -1);
            WeatherDataManager.cityRequestCache.put(String.valueOf(areaId) + "warnStr", 
                	"");
            this.activity.replyCityWeather(new StringBuilder(String.valueOf(areaId)).toString());
            return;
        }
        // The air failure stores null under "aqiInfo" with flag -1, so a reader that skips the
        // flag gets null.
        case 290: {
            WeatherDataManager.cityRequestCache.put(String.valueOf(areaId) + "airflag", -1);
            WeatherDataManager.cityRequestCache.put(String.valueOf(areaId) + "aqiInfo", null);
            this.activity.replyCityWeather(new StringBuilder(String.valueOf(areaId)).toString());
            return;
        }
        case 274: {
            WeatherDataManager.cityRequestCache.put(String.valueOf(areaId) + "fiveflag", -1);
            WeatherDataManager.cityRequestCache.put(String.valueOf(areaId) + "fivelist", null);
            this.activity.replyCityWeather(new StringBuilder(String.valueOf(areaId)).toString());
            return;
        }
        // 289 stores a RichAQI_Info under "aqiInfo" and also updates the global fields the same way
        // WarnStatusHandler does.
        case 289: {
            // A payload that is not a RichAQI_Info throws ClassCastException before anything is
            // stored or replied.
            final RichAQI_Info weatherInfo = (RichAQI_Info)message.obj;
            WeatherDataManager.selectedDistrictId = weatherInfo.getAQI();
            WeatherDataManager.currentAreaName = weatherInfo.getPolluteGrade();
            WeatherDataManager.cityRequestCache.put(String.valueOf(areaId) + "airflag", 1);
            WeatherDataManager.cityRequestCache.put(String.valueOf(areaId) + "aqiInfo", weatherInfo);
            this.activity.replyCityWeather(new StringBuilder(String.valueOf(areaId)).toString());
            return;
        }
        case 276: {
            WeatherDataManager.cityRequestCache.put(String.valueOf(areaId) + "liveflag", -1);
            WeatherDataManager.cityRequestCache.put(String.valueOf(areaId) + "livedata", null);
            this.activity.replyCityWeather(new StringBuilder(String.valueOf(areaId)).toString());
            return;
        }
        case 297: {
            // 297 is the only case here that writes lastErrorCode, setting 1 as WarnStatusHandler
            // does. The warning text goes only into the cache, not into currentCityName.
            WeatherDataManager.lastErrorCode = 1;
            final String warnStr = (String)message.obj;
            WeatherDataManager.cityRequestCache.put(String.valueOf(areaId) + "warnflag", 1);
            WeatherDataManager.cityRequestCache.put(String.valueOf(areaId) + "warnStr", 
                	warnStr);
            this.activity.replyCityWeather(new StringBuilder(String.valueOf(areaId)).toString());
            return;
        }
        }
    }
}
