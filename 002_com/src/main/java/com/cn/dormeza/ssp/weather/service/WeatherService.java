/*
 * Runs as an Android service that, once created, loads cached city, index, live, hourly and
 * air-quality data through WeatherDataManager, attaches a location listener and registers a
 * request callback with SSP_WEATHER_API; binding then starts the API's work. The remaining methods
 * turn weather beans (CityForeCastInfo, DayWeather, WeatherAlert, WeatherInfo, IndexInfo,
 * AQI_Info) into SSP_WEATHER_API reply objects and send them, each time passing
 * WeatherDataManager.weatherLock first and a status of 0 or 1 second. Static fields on
 * WeatherDataManager are the shared state: stage and count flags, the per-city request cache and
 * forecastOffset decide whether a reply goes out and which entries it uses, and the reply methods
 * reset them afterwards. Many bean getters carry values their names do not describe; the mapping
 * is fixed by fillDayForecast, fillNightForecast and the builders that read them back.
 */
package com.cn.dormeza.ssp.weather.service;

import com.cn.dormeza.ssp.weather.database.CityDao;
import com.cn.dormeza.ssp.weather.model.DayWeather;
import com.cn.dormeza.ssp.weather.model.WeatherAlert;
import com.neusoft.weather.bean.AQI_Info;
import com.neusoft.weather.bean.CityForeCastInfo;
import com.neusoft.weather.bean.IndexInfo;
import com.neusoft.weather.bean.RichAQI_Info;
import com.neusoft.weather.bean.WeatherInfo;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;
import com.neusoft.ssp.api.SSP_WEATHER_API;
import com.neusoft.ssp.location.gps.MyLocation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeatherService extends Service {

    /**
     * Set in onCreate and handed to CityDao and the WeatherDataManager loaders. It stays null
     * until the service has been created.
     */
    static public WeatherService instance = null;
    /**
     * Static and created in onCreate from instance, so it is shared by every object of this class
     * and is null until the first onCreate.
     */
    static CityDao cityDatabase;
    /**
     * Taken from the API singleton when the service object is constructed; onCreate later gives it
     * a context and a listener, and onBind starts it.
     */
    SSP_WEATHER_API weatherApi = SSP_WEATHER_API.getInstance();
    /**
     * Pattern yyyyMMdd, so todayDate becomes an eight-digit year, month and day string.
     */
    SimpleDateFormat dateFormat;
    /**
     * Static and written only in onCreate, so it holds the date on which the service was created
     * and is not refreshed after midnight.
     */
    public static String todayDate;
    public String cityName = null;
    String defaultCityCode = "101070101";
    String currentCityCode;
    MyLocation myLocation;
    double latitude = 0.0;
    double longitude = 0.0;
    String address = "";

    /**
     * Each handler is built during field initialisation with a reference to this service, which
     * happens before onCreate runs.
     */
    public Handler weatherHandler = new WeatherHandler(this);
    public Handler weatherStatusHandler = new WeatherStatusHandler(this);
    public Handler forecastStatusHandler = new ForecastStatusHandler(this);
    public Handler weatherCacheHandler = new WeatherCacheHandler(this);
    public Handler sixDayHandler = new SixDayHandler(this);
    public Handler hourlyHandler = new HourlyHandler(this);
    public Handler detailHandler = new DetailHandler(this);
    public Handler indexHandler = new IndexHandler(this);

    public Handler airQualityHandler = new AirQualityHandler(
            this);
    public Handler cityListHandler  = new CityListHandler(this);

    public Handler gpsLocationHandler = new GpsLocationHandler(this);
    public Handler warnInfoHandler = new WarnInfoHandler(this);
    /**
     * Android instantiates the service through this no-argument constructor; all set-up is in
     * onCreate.
     */
    public WeatherService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The format is built here rather than at the field so that todayDate is computed at
        // creation time.
        dateFormat = new SimpleDateFormat("yyyyMMdd");
        todayDate = dateFormat.format(new Date());

        // Must come before the CityDao and loader calls below, because each of them is handed
        // instance rather than this.
        WeatherService.instance = WeatherService.this;

        // getInstance() without a context can return null before a location object exists; the
        // second call creates it with this service as context.
        myLocation = MyLocation.getInstance();
        if (myLocation == null) {
            myLocation = MyLocation.getInstance(this);
        }
        // The listener is replaced on every onCreate, so location callbacks reach the most
        // recently created service.
        myLocation.setClientListener(new LocationClientListener(this));

        // cityDatabase is rebuilt on each onCreate and is static, so an older instance's DAO is
        // dropped.
        cityDatabase = new CityDao(WeatherService.instance);
        // Loads run in this order and each gets the service as context; the shown code waits for
        // none of them before the API is set up.
        WeatherDataManager.loadCityGroups(this.instance);
        WeatherDataManager.loadIndexData(this.instance);
        WeatherDataManager.loadLiveData(this.instance);

        WeatherDataManager.loadHourlyForecast(this.instance);
        WeatherDataManager.loadAirQuality(this.instance);

        // The context is set before the listener, and both before onBind calls startWork.
        weatherApi.setContext(WeatherService.this.instance);
        weatherApi.setListener(new WeatherRequestCallback(
                this));
    }

    /**
     * Sends today's weather for the current city from WeatherDataManager's records, choosing the
     * GPS reply when isDataLoaded is set and the plain reply otherwise. The outcome depends on
     * shared state, and both sending branches reset the stage, error code and records afterwards.
     */
    public final void replyTodayWeather(String districtCode) {
        // Either record missing gives status 1; the builders then return their placeholder objects
        // (buildHourlyLive gives weatherID -1, buildTodayForecast gives empty strings).
        if (WeatherDataManager.currentLiveRecord == null
                || WeatherDataManager.currentCityRecord == null) {
            if (WeatherDataManager.isDataLoaded) {
                // Cleared before replying so that only the next reply after a GPS load is sent as
                // a GPS reply.
                WeatherDataManager.isDataLoaded = false;
                weatherApi.replyGpsTodayWeather(
                        WeatherDataManager.weatherLock, 1, districtCode,
                        WeatherDataManager.currentCityName,
                        buildHourlyLive(WeatherDataManager.currentLiveRecord),
                        buildTodayForecast(WeatherDataManager.currentCityRecord),
                        WeatherDataManager.selectedDistrictId, WeatherDataManager.currentAreaName);
            } else {
                weatherApi.replyTodayWeather(WeatherDataManager.weatherLock, 1, districtCode,
                        WeatherDataManager.currentCityName,
                        buildHourlyLive(WeatherDataManager.currentLiveRecord),
                        buildTodayForecast(WeatherDataManager.currentCityRecord),
                        WeatherDataManager.selectedDistrictId, WeatherDataManager.currentAreaName);
            }
            // Resetting the stage, the error code and both records means a repeat call finds null
            // records and sends status 1 again until new data arrives.
            WeatherDataManager.dataStage = 0;
            WeatherDataManager.lastErrorCode = 0;
            WeatherDataManager.currentCityRecord = null;
            WeatherDataManager.currentLiveRecord = null;
        } else if (WeatherDataManager.dataStage != 0
                && WeatherDataManager.lastErrorCode != 0) {
            if (WeatherDataManager.isDataLoaded) {
                WeatherDataManager.isDataLoaded = false;
                weatherApi.replyGpsTodayWeather(
                        WeatherDataManager.weatherLock, 0, districtCode,
                        WeatherDataManager.currentCityName,
                        buildHourlyLive(WeatherDataManager.currentLiveRecord),
                        buildTodayForecast(WeatherDataManager.currentCityRecord),
                        WeatherDataManager.selectedDistrictId, WeatherDataManager.currentAreaName);
            } else {
                weatherApi.replyTodayWeather(
                        WeatherDataManager.weatherLock, 0, districtCode,
                        WeatherDataManager.currentCityName,
                        buildHourlyLive(WeatherDataManager.currentLiveRecord),
                        buildTodayForecast(WeatherDataManager.currentCityRecord),
                        WeatherDataManager.selectedDistrictId, WeatherDataManager.currentAreaName);
            }
            WeatherDataManager.dataStage = 0;
            WeatherDataManager.lastErrorCode = 0;
            WeatherDataManager.currentCityRecord = null;
            WeatherDataManager.currentLiveRecord = null;
        } else {
            // Neither condition matched, so nothing is sent and no state changes; the caller must
            // invoke this method again once the stage and error code are set.
            Log.e("chuxl", "...请求未完成");
        }
    }

    /**
     * Builds the detail reply from two CityForeCastInfo entries. The first supplies the day half
     * and the second the night half, whatever the parameter names say. If either is null, every
     * field is an empty string. The getter names do not match what they carry: getDryingTip holds
     * a "code,text" weather pair, getColdTip the wind direction, getCarWashTip the wind level and
     * getStatus the temperature.
     */
    public final SSP_WEATHER_API.WeatherDetailData buildWeatherDetail(CityForeCastInfo todayWeatherData, CityForeCastInfo yesterdayWeatherData) {
        SSP_WEATHER_API.WeatherDetailData detailData = weatherApi.newWeatherDetailData();
        if (todayWeatherData == null || yesterdayWeatherData == null) {
            detailData.discribe = "";
            detailData.holiday = "";
            detailData.lunar = "";
            detailData.maxTemp = "";
            detailData.minTemp = "";
            detailData.publisTime = "";
            detailData.sunRise = "";
            detailData.sunSet = "";
            detailData.weatherPhen = "";
            detailData.week = "";
            detailData.wind = "";
            return detailData;
        }

        // A 19-character value such as YYYY-MM-DD hh:mm:ss becomes YYYY-MM-DD by joining
        // characters 0-3, 5-6 and 8-9 with dashes; any other length or null gives an empty string.
        String date = todayWeatherData.getReportTime();
        if (date != null) {
            if (date.length() == 19) {
                detailData.publisTime = date.substring(0, 4) + "-" + date.substring(5, 7) + "-" + date.substring(8, 10);
            } else {
                detailData.publisTime = "";
            }
        } else {
            detailData.publisTime = "";
        }

        // getFishTip holds the weekday text, which WeatherDataManager.toShortWeekday shortens.
        if (todayWeatherData.getFishTip() != null) {
            String weekDay = todayWeatherData.getFishTip();
            detailData.week = WeatherDataManager.toShortWeekday(weekDay);
        } else {
            detailData.week = "";
        }

        // getSportsTip fills the lunar date and getUvTip the holiday; both are read only from the
        // day entry.
        if (todayWeatherData.getSportsTip() != null) {
            detailData.lunar = todayWeatherData.getSportsTip();
        } else {
            detailData.lunar = "";
        }

        if (todayWeatherData.getUvTip() != null) {
            detailData.holiday = todayWeatherData.getUvTip();// 节假日
        } else {
            detailData.holiday = "";// 节假日
        }

        // The description is always this fixed text, whatever the input.
        detailData.discribe = "说明";

        // Both entries must carry a weather string and the day's must split into at least two
        // comma parts whose first part is not the literal text null; otherwise weatherPhen is
        // empty.
        if (todayWeatherData.getDryingTip() != null
                && yesterdayWeatherData.getDryingTip() != null) {
            if (todayWeatherData.getDryingTip().split(",").length > 1
                    && !todayWeatherData.getDryingTip().split(",")[0]
                    .equals("null")) {
                String todayDayWeatherID = todayWeatherData.getDryingTip()
                        .split(",")[1];

                // Only the text part after the comma is used. Equal day and night strings give one
                // text, e.g. "1,多云" and "1,多云" give 多云; "1,多云" and "7,小雨" give 多云转小雨.
                if (todayWeatherData.getDryingTip().equals(yesterdayWeatherData.getDryingTip())) {
                    detailData.weatherPhen = todayDayWeatherID;
                } else {
                    String todayNightWeatherID = yesterdayWeatherData.getDryingTip()
                            .split(",")[1];
                    detailData.weatherPhen = todayDayWeatherID + "转" + todayNightWeatherID;
                }
            } else {
                detailData.weatherPhen = "";
            }
        } else {
            detailData.weatherPhen = "";
        }

        // The high comes from the day entry and the low from the night entry.
        detailData.maxTemp = todayWeatherData.getStatus() + "";
        detailData.minTemp = yesterdayWeatherData.getStatus() + "";

        // Wind is the day direction, or day 转 night when they differ, followed by the day entry's
        // level and 级; e.g. direction 北风 for both and level 3 gives 北风3级. Either direction null
        // gives an empty string.
        if (todayWeatherData.getColdTip() != null
                && yesterdayWeatherData.getColdTip() != null) {
            if (todayWeatherData.getColdTip().equals(
                    yesterdayWeatherData.getColdTip())) {
                detailData.wind = todayWeatherData.getColdTip() + todayWeatherData.getCarWashTip() + "级";
            } else {
                detailData.wind = todayWeatherData.getColdTip() + "转" + yesterdayWeatherData.getColdTip() + todayWeatherData.getCarWashTip() + "级";
            }
        } else {
            detailData.wind = "";
        }

        // Sunrise is taken from the night entry and sunset from the day entry.
        if (yesterdayWeatherData.getUmbrellaTip() != null) {
            detailData.sunRise = yesterdayWeatherData.getUmbrellaTip();
        } else {
            detailData.sunRise = "";
        }

        if (todayWeatherData.getMakeUpTip() != null) {
            detailData.sunSet = todayWeatherData.getMakeUpTip();
        } else {
            detailData.sunSet = "";
        }

        return detailData;
    }

    /**
     * Copies each of the nine index values across; every tip field is always an empty string
     * because IndexInfo supplies no tips here. A null input gives all eighteen fields as empty
     * strings.
     */
    public final SSP_WEATHER_API.IndexInfo buildIndexInfo(IndexInfo indexInfo) {
        SSP_WEATHER_API.IndexInfo index = weatherApi.newIndexInfo();
        if (indexInfo != null) {
            index.dressIndex = indexInfo.getDress();
            index.dressTip = "";
            index.carwashIndex = indexInfo.getCarWash();// 洗车
            index.carwashTip = "";
            index.sportsIndex = indexInfo.getSports();// 锻炼
            index.sportsTip = "";
            index.uv_intensityIndex = indexInfo.getUv();// 紫外线强度
            index.uv_intensityTip = "";
            index.coldIndex = indexInfo.getCold();
            index.coldTip = "";
            index.makeupIndex = indexInfo.getMakeUp();// 化妆指数
            index.makeupTip = "";
            index.fishIndex = indexInfo.getFish();// 钓鱼指数
            index.fishTip = "";
            index.dryingIndex = indexInfo.getDrying();// 晾晒指数
            index.dryingTip = "";
            index.umbrellaIndex = indexInfo.getUmbrella();// 雨伞指
            index.umbrellaTip = "";
        } else {
            index.dressIndex = "";
            index.dressTip = "";
            index.carwashIndex = "";
            index.carwashTip = "";
            index.sportsIndex = "";
            index.sportsTip = "";
            index.uv_intensityIndex = "";
            index.uv_intensityTip = "";
            index.coldIndex = "";
            index.coldTip = "";
            index.makeupIndex = "";
            index.makeupTip = "";
            index.fishIndex = "";
            index.fishTip = "";
            index.dryingIndex = "";
            index.dryingTip = "";
            index.umbrellaIndex = "";
            index.umbrellaTip = "";
        }
        return index;
    }

    /**
     * Builds the live block from a WeatherAlert whose getters hold other values: getHourlyIcon the
     * publish time, getHourlyWind the temperature, getHourlyDesc a "code,text" weather pair,
     * getHourlyTemp the city name and getHourlyPressure the humidity. A null input gives empty
     * strings and weatherID -1.
     */
    public final SSP_WEATHER_API.LiveWeahterData buildHourlyLive(WeatherAlert data) {
        SSP_WEATHER_API.LiveWeahterData realLive;
        if (data != null) {
            realLive = weatherApi.newLiveData();
            String date = data.getHourlyIcon();
            // Takes characters 5-6, 8-9, 11-12 and 14-15, so YYYY-MM-DD hh:mm:ss becomes MM-DD
            // hh:mm; the value needs at least 16 characters.
            if (date != null) {
                realLive.publisTime = date.substring(5, 7) + "-"
                        + date.substring(8, 10) + " "
                        + date.substring(11, 13) + ":"
                        + date.substring(14, 16);
            } else {
                realLive.publisTime = "";
            }
            if (data.getHourlyWind() != null) {
                realLive.currentTemp = data.getHourlyWind() + "";
            } else {
                realLive.currentTemp = "";
            }

            // The weather code is the part before the first comma, parsed by parseIntOrMinus. A
            // literal null code or a value without a comma gives 0, and an unparseable code gives
            // -1.
            if ((data.getHourlyDesc() != null)
                    && !data.getHourlyDesc().split(",")[0]
                    .equals("null")) {

                if (data.getHourlyDesc().split(",").length > 1) {
                    Log.e("jin_x", "realData.getWeatherPhen()"
                            + data.getHourlyDesc().split(",")[0]);
                    if (data.getHourlyDesc().split(",")[0] != null) {

                        realLive.weatherID = parseIntOrMinus(data.getHourlyDesc().split(",")[0]);
                    } else {
                        realLive.weatherID = 0;
                    }
                } else {
                    realLive.weatherID = 0;
                }
            } else {
                realLive.weatherID = 0;
            }

            if (data.getHourlyTemp() != null) {
                realLive.cityName = data.getHourlyTemp();
            } else {
                realLive.cityName = "";
            }

            if (data.getHourlyPressure() != null) {
                realLive.humidity = data.getHourlyPressure() + "";
            } else {
                realLive.humidity = "";
            }
        } else {
            realLive = weatherApi.newLiveData();
            realLive.publisTime = "";
            realLive.currentTemp = "";
            realLive.weatherID = -1;
            realLive.cityName = "";
            realLive.humidity = "";
        }

        return realLive;

    }

    /**
     * Converts each DayWeather into one day of the multi-day reply, keeping the input order
     * and size. The logs read element 0 first, so an empty list throws IndexOutOfBoundsException.
     * The fields follow the mapping made by fillDayForecast and fillNightForecast: getUvIndex is
     * the high temperature, getSunrise the low, getTempHigh and getTempLow the day and night
     * "code,text" pairs, getPressure and getVisibility the wind directions, getWindPower and
     * getHumidity the wind levels, getSunset the report time and getAirQuality the weekday.
     */
    public final List<SSP_WEATHER_API.SixWeahterData> buildSixDayList(List<DayWeather> sixDatas) {
        // The returned list is new and has one element per input element in the same order.
        List<SSP_WEATHER_API.SixWeahterData> sixWeatherDatas = new ArrayList<SSP_WEATHER_API.SixWeahterData>();
        Log.e("chuxl", "getmDWeatherPhen："
                + sixDatas.get(0).getTempHigh());
        Log.e("chuxl", "getmNWeatherPhen："
                + sixDatas.get(0).getTempLow());
        for (int i = 0, count = sixDatas.size(); i < count; i++) {

            SSP_WEATHER_API.SixWeahterData data = weatherApi
                    .newSixWeahterData();
            /**风级*/
            String windPower = "";
            // Levels are joined with 级, e.g. "3" and "3" give 3级, while "3" and "4" give 3级转4级;
            // either side null gives an empty string.
            if ((sixDatas.get(i).getWindPower() != null)
                    && (sixDatas.get(i).getHumidity() != null)) {
                if (sixDatas.get(i).getWindPower()
                        .equals(sixDatas.get(i).getHumidity())) {
                    windPower = sixDatas.get(i).getWindPower() + "级";
                } else {
                    windPower = sixDatas.get(i).getWindPower() + "级转"
                            + sixDatas.get(i).getHumidity() + "级";
                }
            } else {
                windPower = "";
            }
            /**风向*/
            String windDirection = "";
            // Directions follow the same rule without 级: equal values give one direction,
            // different ones give day 转 night.
            if ((sixDatas.get(i).getPressure() != null)
                    && (sixDatas.get(i).getVisibility() != null)) {
                if (sixDatas.get(i).getPressure()
                        .equals(sixDatas.get(i).getVisibility())) {
                    windDirection = sixDatas.get(i).getPressure();
                } else {
                    windDirection = sixDatas.get(i).getPressure() + "转"
                            + sixDatas.get(i).getVisibility();
                }
            } else {
                windDirection = "";
            }

            // getSunset holds the report time; for a value longer than 11 characters, characters
            // 5-6 and 8-9 give MM/DD, e.g. YYYY-MM-DD hh:mm:ss gives MM/DD.
            if (sixDatas.get(i).getSunset() != null
                    && !"".equals(sixDatas.get(i).getSunset())
                    && sixDatas.get(i).getSunset().length() > 11) {
                data.date = sixDatas.get(i).getSunset().substring(5, 7) + "/"
                        + sixDatas.get(i).getSunset().substring(8, 10);
            } else {
                data.date = "";
            }

            if (sixDatas.get(i).getAirQuality() != null) {
                data.week = WeatherDataManager.toShortWeekday(sixDatas.get(i).getAirQuality());
            } else {
                data.week = "";
            }

            // Null or empty temperatures give 0, while text that does not parse gives -1 through
            // parseIntOrMinus, so 0 and -1 mark different failures.
            if (sixDatas.get(i).getUvIndex() != null
                    && !"".equals(sixDatas.get(i).getUvIndex())) {
                data.maxTemp = parseIntOrMinus(sixDatas.get(i).getUvIndex());
            } else {
                data.maxTemp = 0;
            }

            if (sixDatas.get(i).getSunrise() != null
                    && !"".equals(sixDatas.get(i).getSunrise())) {
                data.minTemp = parseIntOrMinus(sixDatas.get(i).getSunrise());
            } else {
                data.minTemp = 0;
            }

            // The literal check here is on the whole string, not its first part, so "null,晴"
            // passes and its code part then parses to -1.
            if (sixDatas.get(i).getTempHigh() != null
                    && !sixDatas.get(i).getTempHigh().equals("null")) {
                if (sixDatas.get(i).getTempHigh().split(",").length > 1) {
                    Log.e("jin_x", "sixDatas.get(m).getmDWeatherPhen()"
                            + sixDatas.get(i).getTempHigh().split(",")[0]);
                    if (sixDatas.get(i).getTempHigh().split(",")[0] != null) {
                        data.dayId = parseIntOrMinus(sixDatas.get(i).getTempHigh()
                                .split(",")[0]);
                    } else {
                        data.dayId = 0;
                    }
                } else {
                    data.dayId = 0;
                }
            } else {
                data.dayId = 0;
            }

            // The night code is read from getTempLow by the same rules as the day code above.
            if (sixDatas.get(i).getTempLow() != null && !sixDatas.get(i).getTempLow().equals("null")) {
                if (sixDatas.get(i).getTempLow().split(",").length > 1) {
                    Log.e("jin_x", "sixDatas.get(m).getmNWeatherPhen()" + sixDatas.get(i).getTempLow().split(",")[0]);

                    if (sixDatas.get(i).getTempLow().split(",")[0] != null) {
                        data.nightId = parseIntOrMinus(sixDatas.get(i).getTempLow()
                                .split(",")[0]);
                    } else {
                        data.nightId = 0;
                    }
                } else {
                    data.nightId = 0;
                }
            } else {
                data.nightId = 0;
            }
            // Wind values computed at the top of the loop are attached last, after the date,
            // temperature and code fields.
            data.windPower = windPower;
            data.windDirection = windDirection;

            sixWeatherDatas.add(data);
        }
        return sixWeatherDatas;
    }

    /**
     * Builds today's summary from a DayWeather that uses the same mapping as buildSixDayList.
     */
    public final SSP_WEATHER_API.TodayWeahterData buildTodayForecast(DayWeather todayWeatherData) {

        // Both branches build a new TodayWeahterData; only the non-null branch reads the
        // DayWeather getters.
        SSP_WEATHER_API.TodayWeahterData realForecast;
        if (todayWeatherData != null) {
            realForecast = weatherApi.newTodayData();
            String todayDayWeatherID = null;
            // The guard checks getTempLow, but the split below is on getTempHigh, so getTempHigh
            // must be non-null whenever getTempLow is set. With getTempLow null or the text null,
            // weatherPhen stays null rather than empty.
            if (todayWeatherData.getTempLow() != null
                    && !todayWeatherData.getTempLow().equals("null")) {
                // A day value with at least two comma parts gives its text, or day text 转 night
                // text when the day and night strings differ; with fewer parts the result is an
                // empty string.
                if (todayWeatherData.getTempHigh().split(",").length > 1) {
                    if (todayWeatherData.getTempHigh().equals(
                            todayWeatherData.getTempLow())) {
                        todayDayWeatherID = todayWeatherData.getTempHigh()
                                .split(",")[1];
                    } else {
                        todayDayWeatherID = todayWeatherData.getTempHigh()
                                .split(",")[1]
                                + "转"
                                + todayWeatherData.getTempLow().split(",")[1];
                    }
                } else {
                    todayDayWeatherID = "";
                }

            }
            realForecast.weatherPhen = todayDayWeatherID;/**天气类型*/

            // getMoonset carries the lunar date; null gives an empty string.
            if (todayWeatherData.getMoonset() != null) {
                realForecast.lunar = todayWeatherData.getMoonset();/**农历*/
            } else {
                realForecast.lunar = "";
            }
            // todayWind stays null, and is sent as null, when either direction is missing;
            // otherwise it is the direction or day 转 night, then the day level and 级.
            String todayWind = null;
            if (todayWeatherData.getPressure() != null
                    && todayWeatherData.getVisibility() != null) {
                if (todayWeatherData.getPressure().equals(
                        todayWeatherData.getVisibility())) {
                    todayWind = todayWeatherData.getPressure()
                            + todayWeatherData.getWindPower() + "级";
                } else {
                    todayWind = todayWeatherData.getPressure() + "转"
                            + todayWeatherData.getVisibility()
                            + todayWeatherData.getWindPower() + "级";
                }
            }

            // getUvIndex holds the high and getSunrise the low, matching fillDayForecast and
            // fillNightForecast.
            if (todayWeatherData.getUvIndex() != null) {
                realForecast.maxTemp = todayWeatherData.getUvIndex() + "";/**最高气温*/
            } else {
                realForecast.maxTemp = "";/**最高气温*/
            }
            if (todayWeatherData.getSunrise() != null) {
                realForecast.minTemp = todayWeatherData.getSunrise() + "";/**最低气温*/
            } else {
                realForecast.minTemp = "";/**最低气温*/
            }

            realForecast.wind = todayWind;
        } else {
            realForecast = weatherApi.newTodayData();
            realForecast.weatherPhen = "";
            realForecast.lunar = "";
            realForecast.maxTemp = "";
            realForecast.minTemp = "";
            realForecast.wind = "";
        }
        return realForecast;
    }

    /**
     * 根据缓存的实况数据构建实况天气
     */
    private SSP_WEATHER_API.LiveWeahterData buildAirLive(
            WeatherInfo weatherInfo) {
        // Maps a WeatherInfo whose getters hold other values: getCity the publish time, getAqi the
        // temperature, getDescription a "code,text" weather pair, getProvince the city name and
        // getLevel the humidity. Unlike buildHourlyLive, two spaces separate date and time, e.g.
        // YYYY-MM-DD hh:mm:ss gives MM-DD  hh:mm, and a null input gives weatherID -1.
        SSP_WEATHER_API.LiveWeahterData realLive;
        if (weatherInfo != null) {
            realLive = weatherApi.newLiveData();
            String date = weatherInfo.getCity();
            if (date != null) {
                realLive.publisTime = date.substring(5, 7) + "-"
                        + date.substring(8, 10) + "  "
                        + date.substring(11, 13) + ":"
                        + date.substring(14, 16);
            } else {
                realLive.publisTime = "";
            }
            realLive.currentTemp = weatherInfo.getAqi() + "";

            // The weather code follows the same rules as in buildHourlyLive: the literal text null
            // or no comma gives 0, and unparseable text gives -1.
            if ((weatherInfo.getDescription() != null)
                    && !weatherInfo.getDescription().split(",")[0]
                    .equals("null")) {

                if (weatherInfo.getDescription().split(",").length > 1) {
                    Log.e("jin_x", "weatherInfo.getWeatherPhen()"
                            + weatherInfo.getDescription().split(",")[0]);
                    if (weatherInfo.getDescription().split(",")[0] != null) {
                        realLive.weatherID = parseIntOrMinus(weatherInfo
                                .getDescription().split(",")[0]);
                    } else {
                        realLive.weatherID = 0;
                    }
                } else {
                    realLive.weatherID = 0;
                }
            } else {
                realLive.weatherID = 0;
            }
            realLive.cityName = weatherInfo.getProvince();
            realLive.humidity = weatherInfo.getLevel() + "";
        } else {
            realLive = weatherApi.newLiveData();
            realLive.publisTime = "";
            realLive.currentTemp = "";
            realLive.weatherID = -1;
            realLive.cityName = "";
            realLive.humidity = "";
        }
        return realLive;
    }

    /**
     * Returns a one-element list whose numbers are all -1 and whose strings are empty, used as a
     * placeholder for a multi-day reply.
     */
    public final List<SSP_WEATHER_API.SixWeahterData> buildEmptySixDayList() {
        List<SSP_WEATHER_API.SixWeahterData> sixWeatherDatas = new ArrayList<SSP_WEATHER_API.SixWeahterData>();
        SSP_WEATHER_API.SixWeahterData data = weatherApi.newSixWeahterData();
        data.date = "";
        data.week = "";
        data.maxTemp = -1;
        data.minTemp = -1;
        data.dayId = -1;
        data.nightId = -1;
        data.windPower = "";
        data.windDirection = "";

        sixWeatherDatas.add(data);
        return sixWeatherDatas;
    }

    /**
     * Pairs consecutive day and night entries from the two caches into DayWeather items
     * appended to forecastData. Offset 0 appends tomorrow entries 1-4 and then today entries 2-9.
     * Offset 1 appends tomorrow 1-2 and then today 0-9. Any other offset adds nothing and returns
     * false. Indices beyond the cache sizes are skipped, so short caches give fewer items.
     */
    public static boolean fillForecastList(List<DayWeather> forecastData) {
        boolean result = true;
        DayWeather data = null;
        DayWeather data1 = null;
        DayWeather data2 = null;
        DayWeather data3 = null;
        // Each case pair creates a DayWeather on the day index and adds it on the following night
        // index, so a cache that ends between the two drops that half-filled item.
        if (WeatherDataManager.forecastOffset == 0) {
            // Index 0 of the tomorrow cache is skipped. Only indices 1-4 build items, so a size of
            // 5 or more adds two items and a size of 3 or 4 adds one.
            for (int k = 1; k < WeatherDataManager.tomorrowDetailCache.size(); k++) {
                switch (k) {
                    case 1:
                        data2 = new DayWeather();
                        fillDayForecast(data2, WeatherDataManager.tomorrowDetailCache, k);
                        break;
                    case 2:
                        fillNightForecast(data2, WeatherDataManager.tomorrowDetailCache, k);
                        forecastData.add(data2);
                        break;
                    case 3:
                        data3 = new DayWeather();
                        fillDayForecast(data3, WeatherDataManager.tomorrowDetailCache, k);
                        break;
                    case 4:
                        fillNightForecast(data3, WeatherDataManager.tomorrowDetailCache, k);
                        forecastData.add(data3);
                        break;
                    default:
                        break;
                }
            }

            // Starts at 2, so entries 0 and 1 of today's cache are not used at offset 0. A full
            // cache of 10 adds four items after the two from tomorrow, six in all.
            for (int i = 2; i < WeatherDataManager.todayDetailCache.size(); i++) {

                switch (i) {
                    case 2:
                        data = new DayWeather();
                        fillDayForecast(data, WeatherDataManager.todayDetailCache, i);
                        break;
                    case 3:
                        fillNightForecast(data, WeatherDataManager.todayDetailCache, i);
                        forecastData.add(data);
                        break;
                    case 4:
                        data1 = new DayWeather();
                        fillDayForecast(data1, WeatherDataManager.todayDetailCache, i);
                        break;
                    case 5:
                        fillNightForecast(data1, WeatherDataManager.todayDetailCache, i);
                        forecastData.add(data1);
                        break;
                    case 6:
                        // data2 is given a fresh object here, so the item already added from the
                        // tomorrow cache is not overwritten; the same holds for data3 below.
                        data2 = new DayWeather();
                        fillDayForecast(data2, WeatherDataManager.todayDetailCache, i);
                        break;
                    case 7:
                        fillNightForecast(data2, WeatherDataManager.todayDetailCache, i);
                        forecastData.add(data2);
                        break;
                    case 8:
                        data3 = new DayWeather();
                        fillDayForecast(data3, WeatherDataManager.todayDetailCache, i);
                        break;
                    case 9:
                        fillNightForecast(data3, WeatherDataManager.todayDetailCache, i);
                        forecastData.add(data3);
                        break;
                    default:
                        break;
                }
            }
        } else if (WeatherDataManager.forecastOffset == 1) {
            // At offset 1 only indices 1 and 2 of the tomorrow cache build an item, added before
            // any of today's items.
            for (int k = 1; k < WeatherDataManager.tomorrowDetailCache.size(); k++) {
                switch (k) {
                    case 1:
                        data = new DayWeather();
                        fillDayForecast(data, WeatherDataManager.tomorrowDetailCache, k);
                        break;
                    case 2:
                        fillNightForecast(data, WeatherDataManager.tomorrowDetailCache, k);
                        forecastData.add(data);
                        break;

                    default:
                        break;
                }
            }
            // Today's cache is read from index 0, giving up to five items for a size of 10; with
            // tomorrow's one item that makes six.
            for (int i = 0; i < WeatherDataManager.todayDetailCache.size(); i++) {
                switch (i) {
                    case 0:
                        data1 = new DayWeather();
                        fillDayForecast(data1, WeatherDataManager.todayDetailCache, i);
                        break;
                    case 1:
                        fillNightForecast(data1, WeatherDataManager.todayDetailCache, i);
                        forecastData.add(data1);
                        break;
                    case 2:
                        data2 = new DayWeather();
                        fillDayForecast(data2, WeatherDataManager.todayDetailCache, i);
                        break;
                    case 3:
                        fillNightForecast(data2, WeatherDataManager.todayDetailCache, i);
                        forecastData.add(data2);
                        break;
                    case 4:
                        data3 = new DayWeather();
                        fillDayForecast(data3, WeatherDataManager.todayDetailCache, i);
                        break;
                    case 5:
                        fillNightForecast(data3, WeatherDataManager.todayDetailCache, i);
                        forecastData.add(data3);
                        break;
                    case 6:
                        // data is reused with a new object, so the item added from the tomorrow
                        // cache is left unchanged.
                        data = new DayWeather();
                        fillDayForecast(data, WeatherDataManager.todayDetailCache, i);
                        break;
                    case 7:
                        fillNightForecast(data, WeatherDataManager.todayDetailCache, i);
                        forecastData.add(data);
                        break;
                    case 8:
                        data2 = new DayWeather();
                        fillDayForecast(data2, WeatherDataManager.todayDetailCache, i);
                        break;
                    case 9:
                        fillNightForecast(data2, WeatherDataManager.todayDetailCache, i);
                        forecastData.add(data2);
                        break;
                    default:
                        break;
                }
            }
        } else {
            // Any offset besides 0 and 1, including the -1 set by the detail reply methods, leaves
            // forecastData unchanged.
            result = false;
        }
        return result;
    }

    /**
     * Fills the day half: status goes to uvIndex as the high, the drying tip's "code,text" pair to
     * tempHigh, the cold tip's direction to pressure and the car-wash tip's level to windPower.
     */
    private static void fillDayForecast(DayWeather data, List<CityForeCastInfo> list, int position) {
        data.setUvIndex(list.get(position).getStatus() + "");

        data.setTempHigh(list.get(position).getDryingTip());
        data.setPressure(list.get(position).getColdTip());/**风向*/
        data.setWindPower(list.get(position).getCarWashTip());/**风级*/
    }

    /**
     * Fills the night half on the same object the day half used: status becomes the low in
     * sunrise, and the report time and weekday go to sunset and airQuality, which buildSixDayList
     * turns into the date and week.
     */
    private static void fillNightForecast(DayWeather data, List<CityForeCastInfo> list, int position) {
        data.setSunrise(list.get(position).getStatus() + "");/**最低气温*/

        data.setTempLow(list.get(position).getDryingTip());
        data.setSunset(list.get(position).getReportTime());
        data.setAirQuality(list.get(position).getFishTip());
        data.setVisibility(list.get(position).getColdTip());
        data.setHumidity(list.get(position).getCarWashTip());
    }

    /**
     * A non-null list gives status 0 and one entry per AQI_Info, with getLevel as the rank,
     * getName as the name and getCount as the AQI value; the count sent is the list size, so an
     * empty list sends 0 entries.
     */
    public final void replyCityAqiRank(ArrayList<AQI_Info> aqiRankList) {
        int err_no = 1;
        if (null != aqiRankList) {
            err_no = 0;

            List<SSP_WEATHER_API.CityAqiValue> cityAqiDatas = new ArrayList<SSP_WEATHER_API.CityAqiValue>();
            for (int i = 0, count = aqiRankList.size(); i < count; i++) {
                SSP_WEATHER_API.CityAqiValue data = weatherApi.newCityAqiValue();
                data.cityRank = aqiRankList.get(i).getLevel();//城市排行榜
                data.cityName = aqiRankList.get(i).getName();//城市名称
                data.aqiValue = aqiRankList.get(i).getCount();//城市aqi

                cityAqiDatas.add(data);
            }

            weatherApi.replyAQIRank(WeatherDataManager.weatherLock, err_no, cityAqiDatas.size(), cityAqiDatas);

        } else {
            List<SSP_WEATHER_API.CityAqiValue> cityAqiDatas1 = new ArrayList<SSP_WEATHER_API.CityAqiValue>();
            // With count 0 and the test i <= count the loop runs exactly once, so a null input
            // sends status 1 with a single zeroed entry.
            for (int i = 0, count = 0; i <= count; i++) {
                SSP_WEATHER_API.CityAqiValue data = weatherApi.newCityAqiValue();
                data.cityRank = 0;
                data.cityName = "";
                data.aqiValue = 0;
                cityAqiDatas1.add(data);
            }

            weatherApi.replyAQIRank(WeatherDataManager.weatherLock, err_no, cityAqiDatas1.size(), cityAqiDatas1);
        }

    }

    /**
     * Picks a day and night pair from the cache by forecastIndex: 0 uses entries 1 and 2, 1 uses 0
     * and 1, 2 uses 2 and 3, 3 uses 4 and 5, and 4 uses 6 and 7. Any other index leaves both null,
     * so the reply carries status 0 with all-empty fields.
     */
    public final void replyWeatherDetailByIndex(ArrayList<CityForeCastInfo> finalDetailCache, int forecastIndex) {
        int err_no = 1;
        CityForeCastInfo todayDetail = null;
        CityForeCastInfo yesterdayDetail = null;

        // A null cache sends no reply at all.
        if (null != finalDetailCache) {
            err_no = 0;
            switch (forecastIndex) {
                case 0:
                    todayDetail = finalDetailCache.get(1);
                    yesterdayDetail = finalDetailCache.get(2);
                    break;
                case 1:
                    todayDetail = finalDetailCache.get(0);
                    yesterdayDetail = finalDetailCache.get(1);
                    break;
                case 2:
                    todayDetail = finalDetailCache.get(2);
                    yesterdayDetail = finalDetailCache.get(3);
                    break;
                case 3:
                    todayDetail = finalDetailCache.get(4);
                    yesterdayDetail = finalDetailCache.get(5);
                    break;
                case 4:
                    yesterdayDetail = finalDetailCache.get(7);
                    todayDetail = finalDetailCache.get(6);
                    break;

            }

            SSP_WEATHER_API.WeatherDetailData data = buildWeatherDetail(todayDetail, yesterdayDetail);

            weatherApi.replyWeatherDetailInfo(WeatherDataManager.weatherLock, err_no, data);
        }
        // Reset in every case, so fillForecastList adds nothing until forecastOffset is set to 0
        // or 1 again.
        WeatherDataManager.forecastOffset = -1;
    }

    /**
     * Uses entry 3 of yesterList as the day half and entry 0 of fiveList as the night half. Either
     * list null sends status 1 with empty fields and leaves forecastOffset unchanged; only the
     * success branch resets it to -1.
     */
    public final void replyWeatherDetailPair(ArrayList<CityForeCastInfo> fiveList, ArrayList<CityForeCastInfo> yesterList) {
        if (null != fiveList && null != yesterList) {
            CityForeCastInfo todayDetail = yesterList.get(3);
            CityForeCastInfo yesterdayDetail = fiveList.get(0);

            SSP_WEATHER_API.WeatherDetailData data = buildWeatherDetail(todayDetail, yesterdayDetail);
            weatherApi.replyWeatherDetailInfo(WeatherDataManager.weatherLock, 0, data);
            WeatherDataManager.forecastOffset = -1;
        } else {
            SSP_WEATHER_API.WeatherDetailData data = buildWeatherDetail(null,
                    null);
            weatherApi.replyWeatherDetailInfo(WeatherDataManager.weatherLock, 1, data);
        }

    }

    /**
     * Every cached value for a city is stored under the city code followed by a fixed suffix, such
     * as fivelist, livedata or airflag.
     */
    public final void replyCityWeather(String cityCode) {
        ArrayList<CityForeCastInfo> fiveList = (ArrayList<CityForeCastInfo>) WeatherDataManager.cityRequestCache.get(cityCode + "fivelist");
        ArrayList<CityForeCastInfo> yesterlist = (ArrayList<CityForeCastInfo>) WeatherDataManager.cityRequestCache.get(cityCode + "yesterlist");
        WeatherInfo aqi = (WeatherInfo) WeatherDataManager.cityRequestCache.get(cityCode + "livedata");
        RichAQI_Info info = (RichAQI_Info) WeatherDataManager.cityRequestCache.get(cityCode + "aqiInfo");
        String warning = (String) WeatherDataManager.cityRequestCache.get(cityCode + "warnStr");
        SSP_WEATHER_API.TodayWeahterData today = null;
        SSP_WEATHER_API.LiveWeahterData liveData = null;
        int one_day_humidity = 0;
        String description = "";
        String warn = "";

        // Replies only when the air, live, warning and five-day flags are each 1 or -1; the
        // yesterday flag is not part of this check.
        if ((((Integer) WeatherDataManager.cityRequestCache.get(cityCode + "airflag") == 1)
                || ((Integer) WeatherDataManager.cityRequestCache.get(cityCode + "airflag") == -1)) && (((Integer) WeatherDataManager.cityRequestCache.get(cityCode + "liveflag") == 1)
                || ((Integer) WeatherDataManager.cityRequestCache.get(cityCode + "liveflag") == -1)) && (((Integer) WeatherDataManager.cityRequestCache.get(cityCode + "warnflag") == 1)
                || ((Integer) WeatherDataManager.cityRequestCache.get(cityCode + "warnflag") == -1)) && (((Integer) WeatherDataManager.cityRequestCache.get(cityCode + "fiveflag") == 1)
                || ((Integer) WeatherDataManager.cityRequestCache.get(cityCode + "fiveflag") == -1))) {

            int five = (Integer) WeatherDataManager.cityRequestCache.get(cityCode + "fiveflag");
            int live = (Integer) WeatherDataManager.cityRequestCache.get(cityCode + "liveflag");
            int air = (Integer) WeatherDataManager.cityRequestCache.get(cityCode + "airflag");
            int warn_flag = (Integer) WeatherDataManager.cityRequestCache.get(cityCode + "warnflag");
            Integer yes = (Integer) WeatherDataManager.cityRequestCache.get(cityCode + "yesterflag");

            // Status is 0 when any of air, live or warning is 1, or when both the five-day and
            // yesterday flags are 1. For example, air, live and warning at -1 with five-day 1 and
            // yesterday 1 give 0, while yesterday -1 gives 1.
            int err_no = 1;
            if ((air == 1) || (live == 1)
                    || (warn_flag == 1)) {
                err_no = 0;
            } else if (five == 1 && yes == 1) {
                err_no = 0;
            }

            // Offset 0 builds today from entry 3 of the yesterday list and entry 0 of the five-day
            // list, and only when the yesterday flag is 1; every other offset uses entries 0 and 1
            // of the five-day list.
            if (WeatherDataManager.forecastOffset == 0) {
                if ((Integer) WeatherDataManager.cityRequestCache.get(cityCode + "yesterflag") == 1) {
                    if (null != fiveList && null != yesterlist) {
                        today = buildTodayDetail(yesterlist.get(3), fiveList.get(0));

                    } else {
                        today = buildTodayDetail(null,
                                null);
                    }
                } else {
                    today = buildTodayDetail(null,
                            null);
                }

            } else {
                if (null != fiveList) {
                    today = buildTodayDetail(fiveList.get(0),
                            fiveList.get(1));

                } else {
                    today = buildTodayDetail(null,
                            null);
                }
            }

            // buildAirLive handles null itself, so both branches produce the same result as one
            // call would.
            if (aqi != null) {
                liveData = buildAirLive(aqi);
            } else {
                liveData = buildAirLive(null);
            }

            // The rich AQI entry supplies the description and its getMaxTemp value, which is sent
            // in the argument named one_day_humidity.
            if (info != null) {
                description = info.getCondition();
                one_day_humidity = info.getMaxTemp();
            } else {
                one_day_humidity = 0;
                description = "";
            }
            // A missing warning is sent as an empty string.
            warn = (warning == null) ? "" : warning;

            // The flags are cleared after the GPS reply and the plain reply alike.
            if (WeatherDataManager.isDataLoaded) {
                WeatherDataManager.isDataLoaded = false;
                weatherApi.replyGpsTodayWeather(WeatherDataManager.weatherLock, err_no, cityCode, warn, liveData,
                        today, one_day_humidity, description);

                Log.e("chuxl", "请求" + cityCode + "今天天气数据结束："
                        + WeatherDataManager.formatCurrentTime("HH:mm:ss")
                        + "~~" + err_no);

            } else {
                weatherApi.replyTodayWeather(WeatherDataManager.weatherLock, err_no, cityCode, warn, liveData, today,
                        one_day_humidity, description);

                Log.e("chuxl", "请求" + cityCode + "今天天气数据结束："
                        + WeatherDataManager.formatCurrentTime("HH:mm:ss")
                        + "~~" + err_no);

            }
            // 清除标记位
            WeatherDataManager.cityRequestCache.put(cityCode + "fiveflag", 0);
            // Resetting every flag to 0 makes the next call log an unfinished request until all
            // four gate flags are set again.
            WeatherDataManager.cityRequestCache.put(cityCode + "liveflag", 0);
            WeatherDataManager.cityRequestCache.put(cityCode + "airflag", 0);
            WeatherDataManager.cityRequestCache.put(cityCode + "warnflag", 0);
            WeatherDataManager.cityRequestCache.put(cityCode + "yesterflag", 0);
        } else {
            // Nothing is sent and the flags keep their values.
            Log.e("chuxl", cityCode + "请求未完成");
        }
    }

    /**
     * The first argument supplies the day half (first weather text, lunar date, high, direction
     * and level) and the second the night half (second weather text, low and second direction).
     * Either null gives empty fields; otherwise both drying tips and both cold tips must be
     * non-null and the drying tips need a text part after the comma.
     */
    private SSP_WEATHER_API.TodayWeahterData buildTodayDetail(
            CityForeCastInfo yesterdayDetail, CityForeCastInfo todayDetail) {
        SSP_WEATHER_API.TodayWeahterData today = weatherApi.newTodayData();
        if (todayDetail == null || yesterdayDetail == null) {
            today.weatherPhen = "";
            today.lunar = "";
            today.maxTemp = "";
            today.minTemp = "";
            today.wind = "";
            return today;
        }
        String todayDayWeatherID;

        // Equal "code,text" pairs give one text, and different ones give day text 转 night text.
        if (yesterdayDetail.getDryingTip().equals(
                todayDetail.getDryingTip())) {
            todayDayWeatherID = yesterdayDetail.getDryingTip().split(",")[1];
        } else {
            todayDayWeatherID = yesterdayDetail.getDryingTip().split(",")[1]
                    + "转" + todayDetail.getDryingTip().split(",")[1];
        }

        String todayWind = null;
        // The level always comes from the first argument, e.g. 东风 and 南风 with level 2 give
        // 东风转南风2级.
        if (yesterdayDetail.getColdTip().equals(
                todayDetail.getColdTip())) {
            todayWind = yesterdayDetail.getColdTip()
                    + yesterdayDetail.getCarWashTip() + "级";
        } else {
            todayWind = yesterdayDetail.getColdTip() + "转"
                    + todayDetail.getColdTip()
                    + yesterdayDetail.getCarWashTip() + "级";
        }

        today.weatherPhen = todayDayWeatherID;/**天气类型*/
        today.lunar = yesterdayDetail.getSportsTip();/**农历*/
        today.maxTemp = yesterdayDetail.getStatus() + "";/**最高气温*/
        today.minTemp = todayDetail.getStatus() + "";/**最低气温*/
        today.wind = todayWind;

        return today;
    }

    /**
     * Replies only when dataStage and noticeCount are each 1 or -1. Every sending branch resets
     * both to 0 and clears whatever stored data it used, so a second call logs instead of
     * resending.
     */
    public final void replyAirQuality() {
        // Even with both stages at 1, a missing stored object makes this branch send status 1 with
        // placeholders.
        if (WeatherDataManager.dataStage == 1 && WeatherDataManager.noticeCount == 1) {
            // 空气质量，气象数据均已获取到
            if (WeatherDataManager.airQualityInfo != null
                    && WeatherDataManager.aqiValues != null) {

                weatherApi.replyAirQualityInfo(
                        WeatherDataManager.weatherLock, 0,
                        WeatherDataManager.airQualityInfo,
                        WeatherDataManager.aqiValues);

                WeatherDataManager.dataStage = 0;
                WeatherDataManager.noticeCount = 0;
                WeatherDataManager.airQualityInfo = null;
                WeatherDataManager.aqiValues = null;
            } else {
                weatherApi.replyAirQualityInfo(
                        WeatherDataManager.weatherLock, 1,
                        emptyAirQualityInfo(), emptyAqiValues());

                WeatherDataManager.dataStage = 0;
                WeatherDataManager.noticeCount = 0;
            }

        } else if (WeatherDataManager.dataStage == 1
                && WeatherDataManager.noticeCount == -1) {
            // 气象信息获取完成，空气质量获取失败
            weatherApi.replyAirQualityInfo(
                    WeatherDataManager.weatherLock, 0,
                    WeatherDataManager.airQualityInfo, emptyAqiValues());
            // The status is 0 here although the AQI values are placeholders, and only the stored
            // info object is cleared.
            WeatherDataManager.dataStage = 0;
            WeatherDataManager.noticeCount = 0;
            WeatherDataManager.airQualityInfo = null;
        } else if (WeatherDataManager.dataStage == -1
                && WeatherDataManager.noticeCount == 1) {
            // 气象信息获取失败，空气质量获取完成
            weatherApi.replyAirQualityInfo(
                    WeatherDataManager.weatherLock, 0,
                    emptyAirQualityInfo(), WeatherDataManager.aqiValues);
            // Status 0 with placeholder info and the stored AQI values, which are then cleared.
            WeatherDataManager.dataStage = 0;
            WeatherDataManager.noticeCount = 0;
            WeatherDataManager.aqiValues = null;
        } else if (WeatherDataManager.dataStage == -1
                && WeatherDataManager.noticeCount == -1) {
            // Both parts failed, so status 1 is sent with placeholders for both; nothing stored
            // needs clearing.
            weatherApi.replyAirQualityInfo(
                    WeatherDataManager.weatherLock, 1,
                    emptyAirQualityInfo(), emptyAqiValues());
            WeatherDataManager.dataStage = 0;
            WeatherDataManager.noticeCount = 0;

        } else {
            // Any 0 in either counter means a part has not finished, so nothing is sent and
            // nothing is reset.
            Log.e("chuxl", "IsCarAirQualityRequestFinished 请求未完成");
        }

    }

    /**
     * All numbers are 0 and both strings empty; a new object is built on each call.
     */
    private SSP_WEATHER_API.AirQualityInfo emptyAirQualityInfo() {
        SSP_WEATHER_API.AirQualityInfo airQualityInfo = weatherApi.newAirQualityInfo();
        airQualityInfo.pm25 = 0;
        airQualityInfo.aqi = 0;
        airQualityInfo.pm10 = 0;
        airQualityInfo.so2 = 0;
        airQualityInfo.no2 = 0;
        airQualityInfo.co = 0;
        airQualityInfo.o3 = 0;
        airQualityInfo.air_grade = "";
        airQualityInfo.aqi_rank = 0;
        airQualityInfo.aqi_discribe = "";

        return airQualityInfo;
    }

    /**
     * Returns a one-element list holding a zeroed reading, so the reply list is never empty.
     */
    private List<SSP_WEATHER_API.AqiValue> emptyAqiValues() {
        List<SSP_WEATHER_API.AqiValue> aqiValues = new ArrayList<SSP_WEATHER_API.AqiValue>();
        SSP_WEATHER_API.AqiValue aqi_info = weatherApi.newAqiValue();
        aqi_info.aqi_time = "";
        aqi_info.aqi_value = 0;

        aqiValues.add(aqi_info);
        return aqiValues;
    }

    /**
     * 关闭服务
     */
    public final void closeApp() {
        /**
         * 1.关闭位置服务
         */
        Log.e("xy","closeApp START:"+"com.qualcomm.services.location");
        // Only the first 20 running services returned by ActivityManager are checked.
        ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(20);
        for (ActivityManager.RunningServiceInfo service : serviceList) {
            // Stops every listed service running in either of the two named processes, which
            // includes this app's own process; a SecurityException is logged and the loop moves on
            // to the next service.
            if (service.process.equals("com.qualcomm.services.location")||service.process.equals("com.cn.dormeza.ssp.weather")) {
                try {
                    Intent it = new Intent();
                    it.setComponent(service.service);
                    stopService(it);
                } catch (SecurityException e) {
                    Log.e("xy","----closeApp"+"---SecurityException");
                }

            }
        }

    }
    /**
     * 缓存cityCode
     */
    public  static void saveCityCode(String cityCode,Context context) {
        // Stores the code under key CITY_CODE in the private preferences file SP, replacing any
        // earlier value.
        SharedPreferences sp = context.getSharedPreferences("SP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("CITY_CODE",cityCode );
        // commit writes synchronously on the calling thread; its boolean result is not checked.
        editor.commit();
    }
    /**
     * Returns the parsed value, or -1 when parsing fails: "25" gives 25, while "abc", " 7" with a
     * leading space and null each give -1 after the stack trace is printed. A real "-1" cannot be
     * told apart from a failure.
     */
    static int parseIntOrMinus(String value) {
        int result = -1;
        try {
            result = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }


    @Override
    public IBinder onBind(Intent intent) {
        // startWork runs on every bind, and returning null gives binding clients no interface to
        // call.
        weatherApi.startWork();
        Log.e("jin_x", "api startworking");
        return null;
    }

    @Override
    public void onDestroy() {
        // instance is not cleared here, so the static field still refers to this service after it
        // is destroyed.
        super.onDestroy();
    }
}
