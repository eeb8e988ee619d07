package com.cn.dormeza.ssp.weather.service;

import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.cn.dormeza.ssp.weather.network.CarRequestUrl;
import com.neusoft.weather.bean.RichAQI_Info;
import com.neusoft.weather.bean.WeatherInfo;

import java.util.ArrayList;

/**
 * Stores each car request result under keys prefixed with the city id, such as
 * "101010100fiveflag", and then checks whether the round is complete.
 */
class WeatherServiceClosure4 extends Handler {
    final WeatherService weatherService;

    WeatherServiceClosure4(WeatherService weatherService) {
        this.weatherService = weatherService;
    }

    public void handleMessage(Message msg) {
        // final so that the background thread below can capture it.
        final int id = msg.arg1;
        switch (msg.what) {
            case 273:
                // arg2 set to 0 makes the code below fetch yesterday's data as well.
                AppInfo.yesterOrtoday = msg.arg2;
                if (AppInfo.five_list != null) {
                    AppInfo.five_list = null;
                }
                AppInfo.five_list = (ArrayList) msg.obj;
                // A flag of 1 means the data is ready and -1 means it failed; the list or data is
                // stored next to the flag under a matching key.
                AppInfo.carUrlFlagMap.put(id + "fiveflag", Integer.valueOf(1));
                AppInfo.carUrlFlagMap.put(id + "fivelist", AppInfo.five_list);
                if (AppInfo.yesterOrtoday == 0) {
                    // The network call runs off the handler thread, and its result arrives later
                    // as 279 or 280.
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                CarRequestUrl.requestCarYesterdayWeather("" + id, WeatherService.context);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
                // The completion check runs after each success or failure, so every request must
                // post exactly one of its two codes.
                this.weatherService.isTodayRequestFinished("" + id);
                break;
            case 274:
                AppInfo.carUrlFlagMap.put(id + "fiveflag", Integer.valueOf(-1));
                AppInfo.carUrlFlagMap.put(id + "fivelist", null);
                this.weatherService.isTodayRequestFinished("" + id);
                break;
            case 275:
                AppInfo.liveData = (WeatherInfo) msg.obj;
                AppInfo.carUrlFlagMap.put(id + "liveflag", Integer.valueOf(1));
                AppInfo.carUrlFlagMap.put(id + "livedata", AppInfo.liveData);
                this.weatherService.isTodayRequestFinished("" + id);
                break;
            case 276:
                AppInfo.carUrlFlagMap.put(id + "liveflag", Integer.valueOf(-1));
                AppInfo.carUrlFlagMap.put(id + "livedata", null);
                this.weatherService.isTodayRequestFinished("" + id);
                break;
            case 279:
                if (AppInfo.yester_list != null) {
                    AppInfo.yester_list = null;
                }
                AppInfo.yester_list = (ArrayList) msg.obj;
                AppInfo.carUrlFlagMap.put(id + "yesterflag", Integer.valueOf(1));
                AppInfo.carUrlFlagMap.put(id + "yesterlist", AppInfo.yester_list);
                this.weatherService.isTodayRequestFinished("" + id);
                break;
            case 280:
                AppInfo.carUrlFlagMap.put(id + "yesterflag", Integer.valueOf(-1));
                AppInfo.carUrlFlagMap.put(id + "yesterlist", null);
                this.weatherService.isTodayRequestFinished("" + id);
                break;
            case 289:
                RichAQI_Info aqiInfo = (RichAQI_Info) msg.obj;
                AppInfo.aqiValue = aqiInfo.getAQI();
                AppInfo.aqiGrade = aqiInfo.getPolluteGrade();
                AppInfo.carUrlFlagMap.put(id + "airflag", Integer.valueOf(1));
                AppInfo.carUrlFlagMap.put(id + "aqiInfo", aqiInfo);
                this.weatherService.isTodayRequestFinished("" + id);
                break;
            case 290:
                AppInfo.carUrlFlagMap.put(id + "airflag", Integer.valueOf(-1));
                AppInfo.carUrlFlagMap.put(id + "aqiInfo", null);
                this.weatherService.isTodayRequestFinished("" + id);
                break;
            case 297:
                // Only success updates the global warnFlag; failures change only the per-city
                // entries.
                AppInfo.warnFlag = 1;
                String warningStr = (String) msg.obj;
                AppInfo.carUrlFlagMap.put(id + "warnflag", Integer.valueOf(1));
                AppInfo.carUrlFlagMap.put(id + "warnStr", warningStr);
                this.weatherService.isTodayRequestFinished("" + id);
                break;
            case 304:
                AppInfo.carUrlFlagMap.put(id + "warnflag", Integer.valueOf(-1));
                AppInfo.carUrlFlagMap.put(id + "warnStr", "请求预警失败");
                this.weatherService.isTodayRequestFinished("" + id);
                break;
            case 305:
                // 305 also stores -1, so here no warning and a failed request share the same flag.
                AppInfo.carUrlFlagMap.put(id + "warnflag", Integer.valueOf(-1));
                AppInfo.carUrlFlagMap.put(id + "warnStr", "");
                this.weatherService.isTodayRequestFinished("" + id);
                break;
        }
    }
}
