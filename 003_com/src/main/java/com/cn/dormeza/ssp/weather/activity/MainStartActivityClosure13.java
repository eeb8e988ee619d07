package com.cn.dormeza.ssp.weather.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.cn.dormeza.ssp.weather.service.WeatherService;
import com.cn.dormeza.ssp.weather.common.data.CityCardData;
import com.cn.dormeza.ssp.weather.network.CarRequestUrl;
import com.cn.dormeza.ssp.weather.sql.CityCardDataEdit;
import com.cn.dormeza.ssp.weather.sql.RealTimeEdit;

/**
 * Handles the outcome of a GPS location: 321 resolves the position to a city, 324 replies with an
 * empty GPS result.
 */
class MainStartActivityClosure13 extends Handler {
    final MainStartActivity activity;

    MainStartActivityClosure13(MainStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String gpsxy;
        CityCardData mGpsCity;
        switch (msg.what) {
            case 321:
                gpsxy = msg.obj.toString();
                // the last character of the located position is dropped before the lookup
                mGpsCity = MainStartActivity.db.QueryGpsCity(gpsxy.substring(0, gpsxy.length() - 1));
                // mGpsCity itself is dereferenced, so QueryGpsCity must return an object; only a
                // null city code falls through to the log.
                if (mGpsCity.getmCitycode() != null) {
                    AppInfo.isRequestGps = true;
                    MainStartActivity.saveCityCode(mGpsCity.getmCitycode(), activity);
                    CityCardDataEdit cityCardDataGpsEdit = new CityCardDataEdit(activity);
                    AppInfo.todayDatas = cityCardDataGpsEdit.carSelectCardById(mGpsCity.getmCitycode());
                    AppInfo.carUrlFlagMap.put(mGpsCity.getmCitycode() + "fiveflag", 0);
                    AppInfo.carUrlFlagMap.put(mGpsCity.getmCitycode() + "liveflag", 0);
                    AppInfo.carUrlFlagMap.put(mGpsCity.getmCitycode() + "airflag", 0);
                    AppInfo.carUrlFlagMap.put(mGpsCity.getmCitycode() + "warnflag", 0);
                    AppInfo.carUrlFlagMap.put(mGpsCity.getmCitycode() + "yesterflag", 0);
                    cityCardDataGpsEdit.closeFiveDataTable();
                    RealTimeEdit rEdit = new RealTimeEdit(activity);
                    AppInfo.realDatas = rEdit.selectRealTimeData(mGpsCity.getmCitycode());
                    rEdit.closeRealTimeTable();
                    // The lambda reads mGpsCity, which is not reassigned after this point in this
                    // case.
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                CarRequestUrl.requestCarToadyWeather(mGpsCity.getmCitycode(), WeatherService.context);
                                CarRequestUrl.requestCarLiveWeather(mGpsCity.getmCitycode(), WeatherService.context);
                                CarRequestUrl.requestCarAirQuality(mGpsCity.getmCitycode(), WeatherService.context, 1);
                                CarRequestUrl.requestWarnToday(mGpsCity.getmCitycode(), WeatherService.context, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    return;
                }
                Log.e("dev_user", "GPS_SUCCESS citycode is null");
                return;
            case 324:
                AppInfo.warnStr = "";
                AppInfo.aqiValue = -1;
                AppInfo.aqiGrade = "";
                AppInfo.isRequestGps = false;
                // The failed GPS reply uses status 1 with the warning and air values cleared to ""
                // and -1.
                activity.api.replyGpsTodayWeather(AppInfo.UserData, 1, "", AppInfo.warnStr, activity.DBRealDataMakeUp(null), activity.DBTodayDataMakeUp(null), AppInfo.aqiValue, AppInfo.aqiGrade);
                return;
            default:
                return;
        }
    }
}
