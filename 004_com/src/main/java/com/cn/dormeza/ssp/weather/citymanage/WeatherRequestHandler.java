/*
 * Handles, on its looper, the messages built by WeatherRequestCallback. Each message's obj is
 * first stored in the static WeatherManager.lockObject, and replies to helper.weatherApi pass it
 * back as the request token. For most codes it reads cached rows through a DAO that is opened and
 * closed per read. When the cache is enough, it builds the API reply structure and sends it with
 * status 0; otherwise it starts one of the task Runnables on a new thread. Static WeatherManager
 * fields carry data from the DAO read to the reply, and several are set back to null after
 * replying.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.cn.dormeza.ssp.weather.model.ForecastDay;
import com.cn.dormeza.ssp.weather.database.FiveDataDao;
import com.cn.dormeza.ssp.weather.database.Hour24Dao;
import com.cn.dormeza.ssp.weather.database.NineIndexDao;
import com.cn.dormeza.ssp.weather.database.RealTimeDao;
import com.cn.dormeza.ssp.weather.database.WarnDao;
import com.neusoft.ssp.api.SSP_WEATHER_API;

class WeatherRequestHandler extends Handler {
    final CityHelper helper;

    WeatherRequestHandler(CityHelper cityHelper) {
        this.helper = cityHelper;
    }

    //处理消息
    @Override
    public void handleMessage(Message message) {
        Object lockObject;
        // arg1 is the city code parsed by the callback. It is -1 when the code was unparseable and
        // 0 for codes 534 and 536, which never set it.
        int areaId = message.arg1;
        Object obj = message.obj;
        if (WeatherManager.lockObject != null) {
            WeatherManager.lockObject = null;
        }
        // This is overwritten on every message. Since a Handler runs one message at a time, a
        // reply sent inside this method uses this message's token.
        WeatherManager.lockObject = obj;

        switch (message.what) {
            case 528:
                FiveDataDao fiveDataDao = new FiveDataDao(this.helper);
                // This builds the same string as areaId + "": 101010100 becomes "101010100".
                WeatherManager.selectedCity = fiveDataDao.queryNightByCityCode(new StringBuilder(String.valueOf(areaId)).toString());
                fiveDataDao.close();
                RealTimeDao realTimeDao = new RealTimeDao(helper);
                WeatherManager.liveWeather = realTimeDao.getRealTime(areaId + "");
                realTimeDao.close();
                // Case 528 loads the night row and live weather, then always starts
                // TodayWeatherTask, whether or not the DAO found anything.
                new Thread(new TodayWeatherTask(this, areaId)).start();
                break;
            case 529:
                FiveDataDao fiveDataDao2 = new FiveDataDao(this.helper);
                WeatherManager.selectedCityList = fiveDataDao2.queryByCityCode(new StringBuilder(String.valueOf(areaId)).toString());
                fiveDataDao2.close();
                // With at least one cached forecast row, the rows are converted by
                // helper.convertForecasts and sent with status 0, and the list is cleared. With no
                // rows, ForecastTask is started instead.
                if (WeatherManager.selectedCityList.size() > 0) {
                    lockObject = WeatherManager.lockObject;
                    this.helper.weatherApi.replySixDayWeather(lockObject, 0, this.helper.convertForecasts(WeatherManager.selectedCityList));
                    WeatherManager.selectedCityList = null;
                    break;
                }
                new Thread(new ForecastTask(this)).start();
                break;
            case 530:
                FiveDataDao fiveDataDao3 = new FiveDataDao(this.helper);
                WeatherManager.selectedCity = fiveDataDao3.queryNightByCityCode(areaId + "");
                fiveDataDao3.close();

                Hour24Dao hour24Dao = new Hour24Dao(this.helper);
                WeatherManager.hourlyForecasts = hour24Dao.getHourlyForecastsByCode(areaId + "");
                hour24Dao.close();

                int status = 0;
                // Both the city row and the hourly list are needed to reply. If either is missing,
                // HourlyDataTask runs instead.
                if (WeatherManager.selectedCity == null || WeatherManager.hourlyForecasts == null) {
                    new Thread(new HourlyDataTask(this)).start();
                    break;
                }
                String[] hours = new String[WeatherManager.hourlyForecasts.size()];
                int[] phens = new int[WeatherManager.hourlyForecasts.size()];
                int[] temps = new int[WeatherManager.hourlyForecasts.size()];
                for (int i = 0; i < WeatherManager.hourlyForecasts.size(); i++) {
                    // This takes characters 11 and 12, which hold the hour in a "yyyy-MM-dd HH:mm"
                    // style value. Values shorter than 13 characters throw.
                    hours[i] = WeatherManager.hourlyForecasts.get(i).getLevel().substring(11, 13);
                    // The category is comma-separated, and its first field is the integer
                    // phenomenon code: "7,abc" gives 7.
                    phens[i] = Integer.parseInt(WeatherManager.hourlyForecasts.get(i).getCategory().split(",")[0]);
                    // The cast truncates toward zero: "23.6" gives 23 and "-2.5" gives -2.
                    temps[i] = (int) Double.parseDouble(WeatherManager.hourlyForecasts.get(i).getSuggestion());
                }
                // A null sunrise becomes "", but sunset is passed as is, even when null.
                String sunRise = "";
                if (WeatherManager.selectedCity.getSunrise() != null) {
                    sunRise = WeatherManager.selectedCity.getSunrise();
                }
                String sunSet = WeatherManager.selectedCity.getSunset();
                this.helper.weatherApi.reply24HData(WeatherManager.lockObject, status, sunRise, sunSet, WeatherManager.hourlyForecasts.size(), hours, phens, temps);
                WeatherManager.selectedCity = null;
                WeatherManager.hourlyForecasts = null;
                break;
            case 531:
                NineIndexDao nineIndexDao = new NineIndexDao(this.helper);
                WeatherManager.dailyForecasts = nineIndexDao.getNineIndexesByCode(areaId + "");
                nineIndexDao.close();
                // Cached indexes are used only if the first row's no2 value starts with today's
                // "yyyy-MM-dd" date. An empty list, a null or empty value, or another date starts
                // IndexDataTask. A non-empty value shorter than 10 characters throws.
                if (WeatherManager.dailyForecasts.size() <= 0 || WeatherManager.dailyForecasts.get(0).getNo2() == null
                        || "".equals(WeatherManager.dailyForecasts.get(0).getNo2())
                        || !WeatherManager.dailyForecasts.get(0).getNo2().substring(0, 10)
                        .equals(WeatherManager.formatDate("yyyy-MM-dd"))) {
                    new Thread(new IndexDataTask(this)).start();
                    break;
                }
                // Each index value is read from a differently named getter on the first row, and
                // every tip is sent as an empty string.
                SSP_WEATHER_API.IndexInfo newIndexInfo = this.helper.weatherApi.newIndexInfo();
                newIndexInfo.dressIndex = WeatherManager.dailyForecasts.get(0).getSo2();
                newIndexInfo.dressTip = "";
                newIndexInfo.carwashIndex = WeatherManager.dailyForecasts.get(0).getLevel();
                newIndexInfo.carwashTip = "";
                newIndexInfo.sportsIndex = WeatherManager.dailyForecasts.get(0).getPublishTime();
                newIndexInfo.sportsTip = "";
                newIndexInfo.uv_intensityIndex = WeatherManager.dailyForecasts.get(0).getQuality();
                newIndexInfo.uv_intensityTip = "";
                newIndexInfo.coldIndex = WeatherManager.dailyForecasts.get(0).getO3();
                newIndexInfo.coldTip = "";
                newIndexInfo.makeupIndex = WeatherManager.dailyForecasts.get(0).getPrimaryPollutant();
                newIndexInfo.makeupTip = "";
                newIndexInfo.fishIndex = WeatherManager.dailyForecasts.get(0).getCo();
                newIndexInfo.fishTip = "";
                newIndexInfo.dryingIndex = WeatherManager.dailyForecasts.get(0).getAqi();
                newIndexInfo.dryingTip = "";
                newIndexInfo.umbrellaIndex = WeatherManager.dailyForecasts.get(0).getCityName();
                newIndexInfo.umbrellaTip = "";
                this.helper.weatherApi.replyWeatherIndexInfo(WeatherManager.lockObject, 0, newIndexInfo);
                WeatherManager.dailyForecasts = null;
                break;
            case 532:
                // Case 532 reads no cache and always starts AirQualityTask.
                new Thread(new AirQualityTask(this)).start();
                break;
            case 533:
                FiveDataDao fiveDataDao4 = new FiveDataDao(this.helper);
                // The tab index is zero-based while the day number starts at 1, so tab 0 queries
                // day 1.
                WeatherManager.selectedCity = fiveDataDao4.queryByCityAndDay(areaId + "", WeatherManager.mainTabIndex + 1);
                fiveDataDao4.queryByCityAndDay(areaId + "", 2);
                fiveDataDao4.close();
                if (WeatherManager.selectedCity == null) {
                    new Thread(new WeatherDetailTask(this)).start();
                    return;
                }
                SSP_WEATHER_API.WeatherDetailData newWeatherDetailData = this.helper.weatherApi.newWeatherDetailData();
                String o = WeatherManager.selectedCity.getSunrise();
                // This keeps characters 0–3, 5–6 and 8–9 joined by "-", so whatever sits at
                // positions 4 and 7 is replaced. It needs at least 10 characters.
                newWeatherDetailData.publisTime = o == null ? "" : o.substring(0, 4) + "-" + o.substring(5, 7) + "-" + o.substring(8, 10);
                newWeatherDetailData.week = WeatherManager.toShortWeek(WeatherManager.selectedCity.getWeek());
                newWeatherDetailData.lunar = WeatherManager.selectedCity.getMoonrise();
                newWeatherDetailData.holiday = WeatherManager.selectedCity.getSunset();
                newWeatherDetailData.discribe = "说明";
                // tempHigh and tempLow are comma-separated, and the text after the first comma is
                // used. When the two differ, "a,x" and "b,y" give "x转y".
                if (WeatherManager.selectedCity.getTempHigh().equals(WeatherManager.selectedCity.getTempLow())) {
                    newWeatherDetailData.weatherPhen = WeatherManager.selectedCity.getTempHigh().split(",")[1];
                } else {
                    newWeatherDetailData.weatherPhen = WeatherManager.selectedCity.getTempHigh().split(",")[1] + "转" + WeatherManager.selectedCity.getTempLow().split(",")[1];
                }
                // maxTemp and minTemp are filled from getAqiLevel and getAqiText of the selected
                // row.
                newWeatherDetailData.maxTemp = WeatherManager.selectedCity.getAqiLevel();
                newWeatherDetailData.minTemp = WeatherManager.selectedCity.getAqiText();
                // Equal day and night powers give power + windDay + "级". Otherwise the result is
                // dayPower + "转" + nightPower + windDay + "级".
                if (WeatherManager.selectedCity.getWindPowerDay().equals(WeatherManager.selectedCity.getWindPowerNight())) {
                    newWeatherDetailData.wind = WeatherManager.selectedCity.getWindPowerDay() + WeatherManager.selectedCity.getWindDay() + "级";
                } else {
                    newWeatherDetailData.wind = WeatherManager.selectedCity.getWindPowerDay() + "转" + WeatherManager.selectedCity.getWindPowerNight() + WeatherManager.selectedCity.getWindDay() + "级";
                }
                // A null sunrise or sunset is sent as "" instead of null.
                if (WeatherManager.selectedCity.getSunrise() == null) {
                    newWeatherDetailData.sunRise = "";
                } else {
                    newWeatherDetailData.sunRise = WeatherManager.selectedCity.getSunrise();
                }
                if (WeatherManager.selectedCity.getSunset() == null) {
                    newWeatherDetailData.sunSet = "";
                } else {
                    newWeatherDetailData.sunSet = WeatherManager.selectedCity.getSunset();
                }
                this.helper.weatherApi.replyWeatherDetailInfo(WeatherManager.lockObject, 0, newWeatherDetailData);
                break;
            case 534:
                int arg2 = message.arg2;
                // Case 534 always starts AqiRankTask without reading any cache.
                new Thread(new AqiRankTask(this)).start();
                break;
            case 535:
                WarnDao warnDao = new WarnDao(this.helper);
                ForecastDay warnInfo = warnDao.queryByCityCode("" + areaId);
                warnDao.close();
                SSP_WEATHER_API.WarnData newWarnData = this.helper.weatherApi.newWarnData();
                // If a warning row exists, its fields are sent with status 0. If none exists,
                // every field is "" and the status is 1.
                if (warnInfo != null) {
                    newWarnData.publishTime = warnInfo.getWeekDay();
                    newWarnData.warnStatus = warnInfo.getConditionCode();
                    newWarnData.effectCity = warnInfo.getWeather();
                    newWarnData.warnGrade = warnInfo.getHigh();
                    newWarnData.warnTitle = warnInfo.getLow();
                    newWarnData.warnContent = warnInfo.getWind();
                    this.helper.weatherApi.replyWarnInfo(WeatherManager.lockObject, 0, newWarnData);
                    break;
                }
                newWarnData.publishTime = "";
                newWarnData.warnStatus = "";
                newWarnData.effectCity = "";
                newWarnData.warnGrade = "";
                newWarnData.warnTitle = "";
                newWarnData.warnContent = "";
                this.helper.weatherApi.replyWarnInfo(WeatherManager.lockObject, 1, newWarnData);
                break;
            case 536:
                FiveDataDao fiveDataDao5 = new FiveDataDao(this.helper);
                // The GPS city's night row replaces selectedCity. If there is none,
                // helper.handleMissingWeather is called and nothing else happens.
                WeatherManager.selectedCity = fiveDataDao5.queryGpsNight();
                fiveDataDao5.close();
                if (WeatherManager.selectedCity == null) {
                    helper.handleMissingWeather();
                    return;
                }
                String gpsCityCode = WeatherManager.selectedCity.getDate();
                // These are the same five flag resets as notifyTodayWeather, but keyed by the GPS
                // row's code string.
                WeatherManager.requestCache.put(new StringBuilder(String.valueOf(gpsCityCode)).append("fiveflag").toString(), 0);
                WeatherManager.requestCache.put(new StringBuilder(String.valueOf(gpsCityCode)).append("liveflag").toString(), 0);
                WeatherManager.requestCache.put(new StringBuilder(String.valueOf(gpsCityCode)).append("airflag").toString(), 0);
                WeatherManager.requestCache.put(new StringBuilder(String.valueOf(gpsCityCode)).append("warnflag").toString(), 0);
                WeatherManager.requestCache.put(new StringBuilder(String.valueOf(gpsCityCode)).append("yesterflag").toString(), 0);
                RealTimeDao realTimeDao2 = new RealTimeDao(helper);
                // Case 536 loads live weather for the GPS city but sends no reply to weatherApi.
                WeatherManager.liveWeather = realTimeDao2.getRealTime(gpsCityCode);
                realTimeDao2.close();
                if (gpsCityCode == null) {
                    helper.handleMissingWeather();
                    return;
                }
                break;
            case 537:
                // Case 537 ends the app's own process immediately; no callback in
                // WeatherRequestCallback sends this code.
                Process.killProcess(Process.myPid());
                break;
        }
    }
}
