/*
 * Handles weather requests by msg.what. Each message carries the city code in arg1 and a lock
 * object in obj, and that lock becomes WeatherDataManager.weatherLock for every reply. Several
 * cases first read local DAOs and reply at once through weatherApi when data is found, or
 * otherwise start a background task to load it. Results are passed through static fields of
 * WeatherDataManager, and some of these are cleared after a reply. Code 536 refreshes the
 * GPS-located city, and 537 ends the process.
 */
package com.cn.dormeza.ssp.weather.service;

import com.cn.dormeza.ssp.weather.database.Hour24Dao;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;
import com.cn.dormeza.ssp.weather.database.FiveDataDao;
import com.cn.dormeza.ssp.weather.database.NineIndexDao;
import com.cn.dormeza.ssp.weather.database.RealTimeDao;
import com.cn.dormeza.ssp.weather.callback.WeatherRequest;
import com.neusoft.ssp.api.SSP_WEATHER_API.IndexInfo;
import com.neusoft.ssp.api.SSP_WEATHER_API.WeatherDetailData;

/**
 * 功能描述:处理天气相关请求信息
 */
final class WeatherHandler extends Handler {
    final WeatherService owner;

    WeatherHandler(WeatherService service) {
        super();
        this.owner = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The city code is an int. It is turned into a string with + "" for every DAO query.
        int cityCode = msg.arg1;
        Object lock = msg.obj;
        if (WeatherDataManager.weatherLock != null) {
            WeatherDataManager.weatherLock = null;
        }
        // The shared lock is overwritten on every message, whatever its code.
        WeatherDataManager.weatherLock = lock;

        switch (msg.what) {
            case 528:
                //读取当前城市当天天气及实况数据
                FiveDataDao fDao = new FiveDataDao(WeatherService.instance);
                WeatherDataManager.currentCityRecord = fDao.queryDay2ByCity(cityCode + "");
                // Each DAO is closed right after its query, before any reply or thread start.
                fDao.close();
                RealTimeDao rDao = new RealTimeDao(WeatherService.instance);
                WeatherDataManager.currentLiveRecord = rDao.queryByCityCode(cityCode + "");
                rDao.close();
                // For code 528 the load task is always started, even when both local records were
                // found.
                new Thread(new LoadWeatherDataTask(this, cityCode)).start();
                break;
            case 529:
                //得到当前城市的多日天气情况
                FiveDataDao fiveDao = new FiveDataDao(WeatherService.instance);
                WeatherDataManager.cityRecords = fiveDao.queryAllByCity(cityCode + "");
                fiveDao.close();
                // With local rows present, the reply has status 0 and the list is cleared so that
                // a later message cannot reuse it.
                if (WeatherDataManager.cityRecords.size() > 0) {
                    this.owner.weatherApi.replySixDayWeather(WeatherDataManager.weatherLock, 0, owner.buildSixDayWeather(WeatherDataManager.cityRecords));
                    WeatherDataManager.cityRecords = null;
                } else {
                    //本地无数据时在后台线程中加载
                    new Thread(new LoadFiveDayTask(this, cityCode)).start();
                }
                break;
            case 530:
                //得到当前城市24小时天气
                FiveDataDao yesterDao = new FiveDataDao(WeatherService.instance);
                WeatherDataManager.currentCityRecord = yesterDao.queryDay2ByCity(cityCode + "");

                yesterDao.close();
                Hour24Dao iDao = new Hour24Dao(WeatherService.instance);
                WeatherDataManager.currentIndexRecords = iDao.queryByCityCode(cityCode + "");
                iDao.close();
                // Both the day record and the hourly records must exist. If either is missing,
                // loading falls to LoadLiveWeatherTask.
                if (WeatherDataManager.currentCityRecord != null && WeatherDataManager.currentIndexRecords != null) {
                    String[] times = new String[WeatherDataManager.currentIndexRecords.size()];
                    int[] temperatures = new int[WeatherDataManager.currentIndexRecords.size()];
                    int[] humidities = new int[WeatherDataManager.currentIndexRecords.size()];
                    for (int i = 0; i < times.length; i++) {
                        // Keeps characters 11 and 12 of each time string. The string must be at
                        // least 13 characters long.
                        times[i] = WeatherDataManager.currentIndexRecords.get(i).getTime().substring(11, 13);
                        // Only the first comma-separated field of the weather string is converted,
                        // by parseWeatherCode.
                        temperatures[i] = WeatherService.parseWeatherCode(WeatherDataManager.currentIndexRecords.get(i).getWeather().split(",")[0]);
                        // The humidity is parsed as a double and truncated, so "65.8" becomes 65.
                        // A non-numeric string throws NumberFormatException.
                        humidities[i] = (int) Double.parseDouble(WeatherDataManager.currentIndexRecords.get(i).getHumidity());
                    }
                    String sunrise = "";
                    if (WeatherDataManager.currentCityRecord.getSunRise() == null) {
                        sunrise = "";
                    } else {
                        sunrise = WeatherDataManager.currentCityRecord.getSunRise();
                    }
                    // The record count sent equals the number of hourly rows. A null sunrise has
                    // already been turned into "", while sunset is passed unchanged.
                    this.owner.weatherApi.reply24HData(WeatherDataManager.weatherLock, 0, sunrise, WeatherDataManager.currentCityRecord.getSunSet()
                            , WeatherDataManager.currentIndexRecords.size(), times, temperatures, humidities);
                    WeatherDataManager.currentCityRecord = null;
                    WeatherDataManager.currentIndexRecords = null;
                } else {
                    //本地无数据时在后台线程中加载
                    new Thread(new LoadLiveWeatherTask(this, cityCode)).start();
                }
                break;
            case 531:
                //得到当前城市的天气指数
                NineIndexDao indexDao = new NineIndexDao(WeatherService.instance);
                WeatherDataManager.currentForecastRecords = indexDao.queryByCityCode(cityCode + "");
                indexDao.close();

                // Cached indices are used only if the first row has an updateTime whose first ten
                // characters equal today's date in yyyy-MM-dd form. Otherwise LoadAirQualityTask
                // is started.
                if (WeatherDataManager.currentForecastRecords.size() > 0
                        && WeatherDataManager.currentForecastRecords.get(0).getUpdateTime() != null
                        && !"".equals(WeatherDataManager.currentForecastRecords.get(0).getUpdateTime())
                        && WeatherDataManager.currentForecastRecords.get(0)
                        .getUpdateTime().substring(0, 10).equals(WeatherDataManager.formatCurrentTime("yyyy-MM-dd"))) {
                    // Only the first row is used, and every tip field is sent as an empty string.
                    IndexInfo wia = this.owner.weatherApi.newIndexInfo();
                    wia.dressIndex = WeatherDataManager.currentForecastRecords.get(0).getDressIndex();//着装指数
                    wia.dressTip = "";
                    wia.carwashIndex = WeatherDataManager.currentForecastRecords.get(0).getCarWashIndex();//洗车指数
                    wia.carwashTip = "";
                    wia.sportsIndex = WeatherDataManager.currentForecastRecords.get(0).getSportsIndex();//运动指数
                    wia.sportsTip = "";
                    wia.uv_intensityIndex = WeatherDataManager.currentForecastRecords.get(0).getUvIndex();//紫外线指数
                    wia.uv_intensityTip = "";
                    wia.coldIndex = WeatherDataManager.currentForecastRecords.get(0).getColdIndex();//感冒指数
                    wia.coldTip = "";
                    wia.makeupIndex = WeatherDataManager.currentForecastRecords.get(0).getMakeupIndex();//美容指数
                    wia.makeupTip = "";
                    wia.fishIndex = WeatherDataManager.currentForecastRecords.get(0).getFishIndex();//钓鱼指数
                    wia.fishTip = "";
                    wia.dryingIndex = WeatherDataManager.currentForecastRecords.get(0).getDryingIndex();//晾晒指数
                    wia.dryingTip = "";
                    wia.umbrellaIndex = WeatherDataManager.currentForecastRecords.get(0).getUmbrellaIndex();//带伞指数
                    wia.umbrellaTip = "";
                    this.owner.weatherApi.replyWeatherIndexInfo(WeatherDataManager.weatherLock, 0, wia);
                    WeatherDataManager.currentForecastRecords = null;
                } else {
                    new Thread(new LoadAirQualityTask(this, cityCode)).start();
                }
                break;
            case 532:
                // Code 532 has no local lookup and always loads in the background.
                new Thread(new LoadWarningTask(this, cityCode)).start();
                break;
            case 533:
                //得到城市天气详情
                FiveDataDao fdao = new FiveDataDao(WeatherService.instance);
                // The day index is sortOrder + 1, so a sortOrder of 0 asks for day 1.
                WeatherDataManager.currentCityRecord = fdao.queryByCityAndDay(cityCode + "", WeatherDataManager.sortOrder + 1);
                fdao.queryByCityAndDay(cityCode + "", 2);
                fdao.close();
                if (WeatherDataManager.currentCityRecord != null) {
                    WeatherDetailData wdd = this.owner.weatherApi.newWeatherDetailData();
                    String time = WeatherDataManager.currentCityRecord.getPublishTime();
                    // Characters 0 to 3, 5 to 6 and 8 to 9 of the publish time are joined with
                    // dashes. The string needs at least 10 characters.
                    wdd.publisTime = time.substring(0, 4) + "-" + time.substring(5, 7) + "-" + time.substring(8, 10);
                    wdd.week = WeatherDataManager.toShortWeekday(WeatherDataManager.currentCityRecord.getWeek());
                    wdd.lunar = WeatherDataManager.currentCityRecord.getLunar();
                    wdd.holiday = WeatherDataManager.currentCityRecord.getHoliday();
                    wdd.discribe = "说明";
                    // The second comma-separated field is the phenomenon text. If day and night
                    // strings are equal, it appears once; otherwise it is shown as day 转 night.
                    if (WeatherDataManager.currentCityRecord.getDayWeather().equals(WeatherDataManager.currentCityRecord.getNightWeather())) {
                        wdd.weatherPhen = WeatherDataManager.currentCityRecord.getDayWeather().split(",")[1];
                    } else {
                        wdd.weatherPhen = WeatherDataManager.currentCityRecord.getDayWeather().split(",")[1] +
                                "转" + WeatherDataManager.currentCityRecord.getNightWeather().split(",")[1];
                    }

                    wdd.maxTemp = WeatherDataManager.currentCityRecord.getHighTemp();
                    wdd.minTemp = WeatherDataManager.currentCityRecord.getLowTemp();
                    // The same rule applies to wind. The power value and 级 are appended once,
                    // after the single direction or the day 转 night pair.
                    if (WeatherDataManager.currentCityRecord.getDayWind().equals(WeatherDataManager.currentCityRecord.getNightWind())) {
                        wdd.wind = WeatherDataManager.currentCityRecord.getDayWind() +
                                WeatherDataManager.currentCityRecord.getWindPower() + "级";
                    } else {
                        wdd.wind = WeatherDataManager.currentCityRecord.getDayWind() +
                                "转" + WeatherDataManager.currentCityRecord.getNightWind() + WeatherDataManager.currentCityRecord.getWindPower() + "级";
                    }
                    if (WeatherDataManager.currentCityRecord.getSunRise() == null) {
                        wdd.sunRise = "";
                    } else {
                        wdd.sunRise = WeatherDataManager.currentCityRecord.getSunRise();
                    }
                    if (WeatherDataManager.currentCityRecord.getSunSet() == null) {
                        wdd.sunSet = "";
                    } else {
                        wdd.sunSet = WeatherDataManager.currentCityRecord.getSunSet();
                    }
                    this.owner.weatherApi.replyWeatherDetailInfo(WeatherDataManager.weatherLock, 0, wdd);
                } else {
                    //本地无数据时在后台线程中加载
                    new Thread(new LoadWeatherDetailTask(this, cityCode)).start();
                }
                break;
            case 534:
                // Code 534 passes arg2 to the task instead of the city code.
                new Thread(new LoadIndexDataTask(this, msg.arg2)).start();
                break;
            case 535:
                new Thread(new LoadHourlyDataTask(this, cityCode)).start();

                break;
            case 536:
                //定位城市：有本地数据则刷新，否则重新定位
                FiveDataDao gpsDao = new FiveDataDao(WeatherService.instance);
                WeatherDataManager.currentCityRecord = gpsDao.queryGpsCityDay2();
                gpsDao.close();
                if (WeatherDataManager.currentCityRecord != null) {
                    String cityId = WeatherDataManager.currentCityRecord.getCityId();
                    // Zeroes the five per-city request flags, keyed by city id plus a suffix,
                    // before new data is requested.
                    WeatherDataManager.cityRequestCache.put(cityId + "fiveflag", 0);
                    WeatherDataManager.cityRequestCache.put(cityId + "liveflag", 0);
                    WeatherDataManager.cityRequestCache.put(cityId + "airflag", 0);
                    WeatherDataManager.cityRequestCache.put(cityId + "warnflag", 0);
                    WeatherDataManager.cityRequestCache.put(cityId + "yesterflag", 0);
                    RealTimeDao dao = new RealTimeDao(WeatherService.instance);
                    WeatherDataManager.currentLiveRecord = dao.queryByCityCode(cityId);
                    dao.close();
                    // The four network requests run only when the stored record has a city id.
                    if (cityId != null) {
                        WeatherRequest.fetchFiveDaysForecast(cityId, WeatherService.instance);
                        WeatherRequest.fetchNormalWeather(cityId, WeatherService.instance);
                        WeatherRequest.fetchRichAqi(cityId, WeatherService.instance);
                        WeatherRequest.fetchWarning(cityId, WeatherService.instance);
                    }
                } else {
                    // With no GPS city stored, a new location fix is requested if a gpsHelper
                    // exists.
                    if (this.owner.gpsHelper != null) {
                        this.owner.gpsHelper.getGps();
                    }
                }
                break;
            case 537://停止服务
                // Ends this app's own process, so nothing after this call runs.
                Process.killProcess(Process.myPid());
                break;
            default:
                break;
        }
    }
}
