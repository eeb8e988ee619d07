package com.cn.dormeza.ssp.weather.service;

import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.cn.dormeza.ssp.weather.network.CarRequestUrl;
import com.cn.dormeza.ssp.weather.sql.CityCardDataEdit;
import com.cn.dormeza.ssp.weather.sql.Hour24WeatherEdit;
import com.cn.dormeza.ssp.weather.sql.NineIndexEdit;
import com.cn.dormeza.ssp.weather.sql.RealTimeEdit;
import com.neusoft.ssp.api.SSP_WEATHER_API;

/**
 * Handler that answers the service's weather requests by message code; each case either replies
 * from the local tables or starts a background thread that fetches from the network and returns
 * without replying here.
 */
class WeatherServiceClosure extends Handler {
    final WeatherService service;

    WeatherServiceClosure(WeatherService service) {
        this.service = service;
    }

    @Override
    @SuppressWarnings("deprecation")
	public void handleMessage(Message msg) {
        int i = 0;
        int areaId = msg.arg1;
        Object obj = msg.obj;
        if (AppInfo.UserData != null) {
            AppInfo.UserData = null;
        }
        // Every reply below passes AppInfo.UserData back to the API, so it is overwritten with
        // this message's object before any case runs; a later message replaces it for replies
        // still pending.
        AppInfo.UserData = obj;
        String[] hours = null;
        int[] weahter = null;
        int[] temperature = null;
        switch (msg.what) {
            case 528:
                CityCardDataEdit cityCardDataEdit = new CityCardDataEdit(WeatherService.context);
                AppInfo.todayDatas = cityCardDataEdit.carSelectCardById(String.valueOf(areaId));
                cityCardDataEdit.closeFiveDataTable();
                RealTimeEdit realTimeEdit = new RealTimeEdit(WeatherService.context);
                AppInfo.realDatas = realTimeEdit.selectRealTimeData(String.valueOf(areaId));
                realTimeEdit.closeRealTimeTable();
                // Network calls must not run on the handler's thread, so they go to a new thread;
                // the four requests run in order and an exception in one skips the remaining ones.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            CarRequestUrl.requestCarToadyWeather(String.valueOf(areaId), WeatherService.context);
                            CarRequestUrl.requestCarLiveWeather(String.valueOf(areaId), WeatherService.context);
                            CarRequestUrl.requestCarAirQuality(String.valueOf(areaId), WeatherService.context, 1);
                            CarRequestUrl.requestWarnToday(String.valueOf(areaId), WeatherService.context, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                // No reply is sent here; the cached rows loaded above are left in AppInfo for
                // whoever answers after the requests finish.
                return;
            case 529:
                CityCardDataEdit cityCardDataEdit6 = new CityCardDataEdit(WeatherService.context);
                AppInfo.sixDatas = cityCardDataEdit6.selectCardById(String.valueOf(areaId));
                cityCardDataEdit6.closeFiveDataTable();
                // A non-empty stored forecast is answered at once with status 0; only an empty
                // result triggers the network fetch.
                if (AppInfo.sixDatas.size() > 0) {
                    service.api.replySixDayWeather(AppInfo.UserData, 0, service.DBSixDataMakeUp(AppInfo.sixDatas));
                    AppInfo.sixDatas = null;
                    return;
                }
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            CarRequestUrl.requestCarFiveWeather(String.valueOf(areaId), WeatherService.context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                return;
            case 530:
                CityCardDataEdit cityCardData24Edit = new CityCardDataEdit(WeatherService.context);
                AppInfo.todayDatas = cityCardData24Edit.carSelectCardById(String.valueOf(areaId));
                cityCardData24Edit.closeFiveDataTable();
                Hour24WeatherEdit hour24WeatherEdit = new Hour24WeatherEdit(WeatherService.context);
                AppInfo.hour24Datas = hour24WeatherEdit.select24HourData(String.valueOf(areaId));
                hour24WeatherEdit.close24HourTable();
                // Both today's card and the hourly rows are needed for the reply, so a missing one
                // sends the request to the network instead.
                if (AppInfo.todayDatas == null || AppInfo.hour24Datas == null) {
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                CarRequestUrl.requestCar24hOne(String.valueOf(areaId), WeatherService.context);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    return;
                }
                int size = AppInfo.hour24Datas.size();
                hours = new String[size];
                weahter = new int[size];
                temperature = new int[size];
                for (i = 0; i < size; i++) {
                    // hour part of the predict time
                    hours[i] = AppInfo.hour24Datas.get(i).getPredictTime().substring(11, 13);
                    // Only the first comma-separated code of the weather field is kept, as an
                    // integer.
                    weahter[i] = Integer.parseInt(AppInfo.hour24Datas.get(i).getWeatherPhen().split(",")[0]);
                    // The temperature is parsed as a double and truncated toward zero, so "23.7"
                    // becomes 23 and "-0.5" becomes 0.
                    temperature[i] = (int) Double.parseDouble(AppInfo.hour24Datas.get(i).getLiveTemp());
                }
               String sunrise = null;
                // A missing sunrise is sent as an empty string; the sunset value is passed through
                // as stored.
                if (AppInfo.todayDatas.getSunRise() == null) {
                    sunrise = "";
                } else {
                    sunrise = AppInfo.todayDatas.getSunRise();
                }
                service.api.reply24HData(AppInfo.UserData, 0, sunrise, AppInfo.todayDatas.getSunSet(), AppInfo.hour24Datas.size(), hours, weahter, temperature);
                AppInfo.todayDatas = null;
                AppInfo.hour24Datas = null;
                return;
            case 531:
                NineIndexEdit nineIndexEdit = new NineIndexEdit(WeatherService.context);
                AppInfo.indexDatas = nineIndexEdit.selectIndexData(String.valueOf(areaId));
                nineIndexEdit.closeNineIndexTable();
                // only stored index data predicted for today is replied directly
                if (AppInfo.indexDatas.size() <= 0 || AppInfo.indexDatas.get(0).getPredictTime() == null || "".equals(AppInfo.indexDatas.get(0).getPredictTime()) || !AppInfo.indexDatas.get(0).getPredictTime().substring(0, 10).equals(AppInfo.getTime("yyyy-MM-dd"))) {
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                CarRequestUrl.requestCarIndexData(String.valueOf(areaId), WeatherService.context);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    return;
                }
                SSP_WEATHER_API.IndexInfo indexInfo = service.api.newIndexInfo();
                indexInfo.dressIndex = AppInfo.indexDatas.get(0).getDressIndex();
                // The tips are always sent empty; only the index values come from the stored row.
                indexInfo.dressTip = "";
                indexInfo.carwashIndex = AppInfo.indexDatas.get(0).getCarWashIndex();
                indexInfo.carwashTip = "";
                indexInfo.sportsIndex = AppInfo.indexDatas.get(0).getSportsIndex();
                indexInfo.sportsTip = "";
                indexInfo.uv_intensityIndex = AppInfo.indexDatas.get(0).getUvIntendsityIndex();
                indexInfo.uv_intensityTip = "";
                indexInfo.coldIndex = AppInfo.indexDatas.get(0).getColdIndex();
                indexInfo.coldTip = "";
                indexInfo.makeupIndex = AppInfo.indexDatas.get(0).getMakeupIndex();
                indexInfo.makeupTip = "";
                indexInfo.fishIndex = AppInfo.indexDatas.get(0).getFishIndex();
                indexInfo.fishTip = "";
                indexInfo.dryingIndex = AppInfo.indexDatas.get(0).getDryingIndex();
                indexInfo.dryingTip = "";
                indexInfo.umbrellaIndex = AppInfo.indexDatas.get(0).getUmbrellaIndex();
                indexInfo.umbrellaTip = "";
                service.api.replyWeatherIndexInfo(AppInfo.UserData, 0, indexInfo);
                AppInfo.indexDatas = null;
                return;
            case 532:
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            CarRequestUrl.requestCarAirQualityAndAQI(String.valueOf(areaId), WeatherService.context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                return;
            case 533:
                CityCardDataEdit cityCardDataEdit1 = new CityCardDataEdit(WeatherService.context);
                // whichDay is offset by one when selecting the stored day; the following call with
                // day 2 discards its result.
                AppInfo.todayDatas = cityCardDataEdit1.CarSelectOneDayDetail(String.valueOf(areaId), AppInfo.whichDay + 1);
                cityCardDataEdit1.CarSelectOneDayDetail(String.valueOf(areaId), 2);
                cityCardDataEdit1.closeFiveDataTable();
                if (AppInfo.todayDatas != null) {
                    SSP_WEATHER_API.WeatherDetailData weatherDetailData = service.api.newWeatherDetailData();
                    String dateTimes = AppInfo.todayDatas.getDate();
                    // Rebuilds the date as "yyyy-MM-dd" from fixed positions, e.g. "2015/06/01"
                    // becomes "2015-06-01"; the date must be at least ten characters.
                    weatherDetailData.publisTime = dateTimes.substring(0, 4) + "-" + dateTimes.substring(5, 7) + "-" + dateTimes.substring(8, 10);
                    weatherDetailData.week = AppInfo.getWeekStr(AppInfo.todayDatas.getWeek());
                    weatherDetailData.lunar = AppInfo.todayDatas.getTraditionCalendar();
                    weatherDetailData.holiday = AppInfo.todayDatas.getHoliday();
                    weatherDetailData.discribe = "说明";
                    // Uses the second comma-separated part of each phenomenon; differing day and
                    // night values are joined with "转", e.g. "晴转多云".
                    if (AppInfo.todayDatas.getmDWeatherPhen().equals(AppInfo.todayDatas.getmNWeatherPhen())) {
                        weatherDetailData.weatherPhen = AppInfo.todayDatas.getmDWeatherPhen().split(",")[1];
                    } else {
                        weatherDetailData.weatherPhen = AppInfo.todayDatas.getmDWeatherPhen().split(",")[1] + "转" + AppInfo.todayDatas.getmNWeatherPhen().split(",")[1];
                    }
                    weatherDetailData.maxTemp = AppInfo.todayDatas.getMaxTemp();
                    weatherDetailData.minTemp = AppInfo.todayDatas.getMinTemp();
                    // Only the day wind power is shown, even when the night direction differs.
                    if (AppInfo.todayDatas.getmDWindDirection().equals(AppInfo.todayDatas.getmNWindDirection())) {
                        weatherDetailData.wind = AppInfo.todayDatas.getmDWindDirection() + AppInfo.todayDatas.getmDWindPower() + "级";
                    } else {
                        weatherDetailData.wind = AppInfo.todayDatas.getmDWindDirection() + "转" + AppInfo.todayDatas.getmNWindDirection() + AppInfo.todayDatas.getmDWindPower() + "级";
                    }
                    if (AppInfo.todayDatas.getSunRise() == null) {
                        weatherDetailData.sunRise = "";
                    } else {
                        weatherDetailData.sunRise = AppInfo.todayDatas.getSunRise();
                    }
                    if (AppInfo.todayDatas.getSunSet() == null) {
                        weatherDetailData.sunSet = "";
                    } else {
                        weatherDetailData.sunSet = AppInfo.todayDatas.getSunSet();
                    }
                    service.api.replyWeatherDetailInfo(AppInfo.UserData, 0, weatherDetailData);
                    return;
                }
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            // When no stored row exists, whichDay 0 fetches yesterday's detail and
                            // any other day fetches the five-day detail.
                            if (AppInfo.whichDay == 0) {
                                CarRequestUrl.requestCarDetailYesterday(String.valueOf(areaId), WeatherService.context);
                            } else {
                                CarRequestUrl.requestCarDetailFive(String.valueOf(areaId), WeatherService.context);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                return;
            case 534:
                // arg2 carries the city flag for the ranking request; it is captured as final for
                // the thread.
                final int cityFlag = msg.arg2;
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            CarRequestUrl.requestAqiRankTen(cityFlag, service.rankAreaId, WeatherService.context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                return;
            case 535:
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            CarRequestUrl.requestWarnInfo(String.valueOf(areaId), WeatherService.context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                return;
            case 536:
                CityCardDataEdit cityCardDataGpsEdit = new CityCardDataEdit(WeatherService.context);
                AppInfo.todayDatas = cityCardDataGpsEdit.selectGpsCityData();
                cityCardDataGpsEdit.closeFiveDataTable();
                if (AppInfo.todayDatas != null) {
                    String id = AppInfo.todayDatas.getmCitycode();
                    // Resets the per-city request flags to 0 for the stored GPS city before
                    // requesting it again.
                    AppInfo.carUrlFlagMap.put(id + "fiveflag", 0);
                    AppInfo.carUrlFlagMap.put(id + "liveflag", 0);
                    AppInfo.carUrlFlagMap.put(id + "airflag", 0);
                    AppInfo.carUrlFlagMap.put(id + "warnflag", 0);
                    AppInfo.carUrlFlagMap.put(id + "yesterflag", 0);
                    RealTimeEdit rEdit = new RealTimeEdit(WeatherService.context);
                    AppInfo.realDatas = rEdit.selectRealTimeData(id);
                    rEdit.closeRealTimeTable();
                    // Unlike the other cases, these requests run directly on the handler's thread
                    // without a try block.
                    if (id != null) {
                        CarRequestUrl.requestCarToadyWeather(id, WeatherService.context);
                        CarRequestUrl.requestCarLiveWeather(id, WeatherService.context);
                        CarRequestUrl.requestCarAirQuality(id, WeatherService.context, 1);
                        CarRequestUrl.requestWarnToday(id, WeatherService.context, 1);
                    }
                } else {
                    // no stored GPS city yet, locate first
                    service.myLocation.getGps();
                }
                 return;
           case 537:
                // Ends the whole process.
                Process.killProcess(Process.myPid());
                return;
           default:
                return;
        }
    }
}
