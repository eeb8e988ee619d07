/*
 * Bridges a weather data provider on the phone side and the car unit (车机) over SSP. onRecvRequest
 * filters incoming requests by app ID and unpacks the SSPProtocol packet in params[0]. It forwards
 * what it decodes to the registered Weather_RequestListener, and the public reply methods pack the
 * listener's answer into an SSP string and send it with replay. Each request is tagged with a
 * Hashtable holding funcID and flowID, and the listener must hand that same object back as aData
 * so the reply carries the matching flowID. setListener must be called before requests can be
 * handled, and the nested data classes are filled by the caller and read field by field when a
 * reply is encoded.
 */
package com.neusoft.ssp.api;

import android.util.Log;

import com.neusoft.parse.DataParser;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.List;

/**
 * Singleton bound to the Weather app ID; the constructor is package-private, so outside code goes
 * through getInstance.
 */
public class SSP_WEATHER_API extends SSP_Local_API {

    /**
     * Passed to the superclass constructor by the holder class below.
     */
    private static final String WEATHER_APP_ID = "Weather";

    /**
     * Request function IDs received from the peer; each WEATHER-C-nn request is answered by a
     * reply method using the matching WEATHER-S-nn ID, e.g. WEATHER-C-03 is answered by
     * reply24HData with WEATHER-S-03. Matching against these is case-insensitive.
     */
    private static final String FUNC_ID_TODAY = "WEATHER-C-01";
    private static final String FUNC_ID_WEATHER_FORECAST = "WEATHER-C-02";
    private static final String FUNC_ID_24_HOUR = "WEATHER-C-03";
    private static final String FUNC_ID_INDEX = "WEATHER-C-04";
    private static final String FUNC_ID_AIR_QUALITY = "WEATHER-C-05";
    private static final String FUNC_ID_DETAIL = "WEATHER-C-06";
    private static final String FUNC_ID_AIR_RANK = "WEATHER-C-07";
    private static final String FUNC_ID_WARNING = "WEATHER-C-08";
    private static final String FUNC_ID_GPS_CITY = "WEATHER-C-09";
    private static final String FUNC_ID_WEATHER_CALL = "WEATHER-C-10";

    /**
     * Control function IDs that carry no weather data: exit and connectFail only notify the
     * listener, while versionmatch triggers a version comparison and an immediate reply.
     */
    private static final String FUNC_ID_EXIT = "exit";
    private static final String FUNC_ID_CONNECT_FAIL = "connectFail";
    private static final String FUNC_ID_VERSION_MATCH = "versionmatch";

    /**
     * Version of this side, compared part by part with the version the peer sends in a
     * versionmatch request.
     */
    private String mobileVer = "1.0";

    /**
     * Values passed to notifyConnectStatus: 1 when a connectFail request arrives, 0 when the
     * WEATHER-C-10 request is answered.
     */
    private static int notShowShadow = 1;
    private static int showShadow = 0;
    /**
     * Optional second app ID accepted by onRecvRequest; while it is null only AppId matches.
     */
    private static String OTHER_APPID;
    private boolean logFlag = false;

    private static SSP_WEATHER_API api;

    /**
     * Receives every decoded request; while it is null, onRecvRequest drops all requests.
     */
    private Weather_RequestListener weather_listener;

    SSP_WEATHER_API(String aAppId) {
        super(aAppId);
    }

    /**
     * Returns the instance built by the holder class; the JVM initializes the holder on first use,
     * so the instance is created lazily and only once, even with concurrent callers.
     */
    public static SSP_WEATHER_API getInstance(){
        return APIHandler.api;
    }

    private static class APIHandler {
        private static final SSP_WEATHER_API api = new SSP_WEATHER_API(WEATHER_APP_ID);
    }

    /**
     * Factories for the nested data classes. They are inner (non-static) classes, so an instance
     * can only be made from an outer instance; these methods give callers one without the
     * qualified new syntax.
     */
    public IndexInfo newIndexInfo() {
        return new IndexInfo();
    }

    public AirQualityInfo newAirQualityInfo() {
        return new AirQualityInfo();
    }

    public AqiValue newAqiValue() {
        return new AqiValue();
    }

    public CityAqiValue newCityAqiValue() {
        return new CityAqiValue();
    }

    public WarnData newWarnData() {
        return new WarnData();
    }

    public LiveWeahterData newLiveData() {
        return new LiveWeahterData();
    }

    public TodayWeahterData newTodayData() {
        return new TodayWeahterData();
    }

    public SixWeahterData newSixWeahterData() {
        return new SixWeahterData();
    }

    public WeatherDetailData newWeatherDetailData() {
        return new WeatherDetailData();
    }

    /**
     * SSP_WEATHER_API设置监听器
     * @param aListener
     */
    public void setListener(Weather_RequestListener aListener) {
        weather_listener = aListener;
    }

    /**
     * Dispatches one incoming request. Only params[0] is read. For data requests it is parsed with
     * sspTrans and decoded under a format string (s for one string, i for one int, (si) for a
     * string and int pair), and the decoded value goes to the listener together with the data
     * table. A request that fails any check (null listener or IDs, unknown app ID, null params, a
     * zero handle address, a value of the wrong type) is dropped with no reply.
     */
    @Override
    protected void onRecvRequest(String aAppID, String aFuncID, int flowID, String[] params) {

        if (weather_listener == null || aAppID == null || aFuncID == null) {
            return;
        }

        // Accepts the request only if it is addressed to this API's AppId or to OTHER_APPID when
        // that is set; this comparison is exact, unlike the func ID checks below.
        if (!(AppId.equals(aAppID) || (OTHER_APPID != null && OTHER_APPID.equals(aAppID)))) {
            return;
        }

        // This table travels to the listener and must come back as aData in the reply call: every
        // reply method reads flowID from it, and replyMatchResult also reads funcID.
        Hashtable<String, Object> data = new Hashtable<String, Object>();
        data.put("funcID", aFuncID);
        data.put("flowID", flowID);

        // 将参数列表中的第一个参数取出（通常情况下只包含一个参数），其他参数（如果有的话）暂不支持
        String packetData;
        // Today, forecast, 24-hour, index, air-quality and warning requests each carry a single
        // string under format s; this branch unwraps it and hands it to notifyTodayWeather.
        if(aFuncID.equalsIgnoreCase(FUNC_ID_TODAY)) {
            Handle h;
            Object obj;
            if(params != null) {
                packetData = params[0];
                SSPProtocol p = SSPProtocol.getInstance();
                h = p.sspTrans(packetData);
                // A zero address means sspTrans produced no usable data, so decoding is skipped,
                // while the release below still runs.
                if( h != null && h.getAddress() != 0) {
                    obj = p.sspDataGetBaseType(h, "s")[0];
                    if(obj instanceof String) {
                       String SSPPacketData = (String) obj;

                        weather_listener.notifyTodayWeather(data, SSPPacketData);
                    }
                }
                // Releases the parsed handle after the decoded string has been handed over,
                // whether or not decoding ran.
                p.sspDataRelease(h);
            }
        } else if(aFuncID.equalsIgnoreCase(FUNC_ID_WEATHER_FORECAST)) {
            Handle h;
            Object obj;
            if(params != null) {
                packetData = params[0];
                SSPProtocol p = SSPProtocol.getInstance();
                h = p.sspTrans(packetData);
                if( h != null && h.getAddress() != 0) {
                    obj = p.sspDataGetBaseType(h, "s")[0];
                    if(obj instanceof String) {
                        String SSPPacketData = (String) obj;

                        weather_listener.notifyWeatherForecast(data, SSPPacketData);
                    }
                }
                p.sspDataRelease(h);
            }
        } else if(aFuncID.equalsIgnoreCase(FUNC_ID_24_HOUR)) {
            Handle h;
            Object obj;
            if(params != null) {
                packetData = params[0];
                SSPProtocol p = SSPProtocol.getInstance();
                h = p.sspTrans(packetData);
                if( h != null && h.getAddress() != 0) {
                    obj = p.sspDataGetBaseType(h, "s")[0];
                    if(obj instanceof String) {
                        String SSPPacketData = (String) obj;

                        weather_listener.notify24HourData(data, SSPPacketData);
                    }
                }
                p.sspDataRelease(h);
            }
        } else if(aFuncID.equalsIgnoreCase(FUNC_ID_INDEX)) {
            Handle h;
            Object obj;
            if(params != null) {
                packetData = params[0];
                SSPProtocol p = SSPProtocol.getInstance();
                h = p.sspTrans(packetData);
                if( h != null && h.getAddress() != 0) {
                    obj = p.sspDataGetBaseType(h, "s")[0];
                    if(obj instanceof String) {
                        String SSPPacketData = (String) obj;

                        weather_listener.notifyIndexData(data, SSPPacketData);
                    }
                }
                p.sspDataRelease(h);
            }
        } else if(aFuncID.equalsIgnoreCase(FUNC_ID_AIR_QUALITY)) {
            Handle h;
            Object obj;
            if(params != null) {
                packetData = params[0];
                SSPProtocol p = SSPProtocol.getInstance();
                h = p.sspTrans(packetData);
                if( h != null && h.getAddress() != 0) {
                    obj = p.sspDataGetBaseType(h, "s")[0];
                    if(obj instanceof String) {
                        String SSPPacketData = (String) obj;

                        weather_listener.notifyAirQuality(data, SSPPacketData);
                    }
                }
                p.sspDataRelease(h);
            }
        } else if(aFuncID.equalsIgnoreCase(FUNC_ID_DETAIL)) {
            Handle h;
            Object[] obj;
            if(params != null) {
                packetData = params[0];
                SSPProtocol p = SSPProtocol.getInstance();
                h = p.sspTrans(packetData);
                if( h != null && h.getAddress() != 0) {
                    // Detail requests decode as (si), a string and an int; both types are checked
                    // before notifyWeatherDetail receives them as the packet string and the day.
                    obj = p.sspDataGetBaseType(h, "(si)");
                    Object Obj1 = obj[0];
                    Object Obj2 = obj[1];
                    if(Obj1 instanceof String && Obj2 instanceof Integer) {
                        String SSPPacketData = (String) Obj1;
                        int day = (Integer) Obj2;
                        weather_listener.notifyWeatherDetail(data, SSPPacketData, day);
                    }
                }
                p.sspDataRelease(h);
            }
        } else if(aFuncID.equalsIgnoreCase(FUNC_ID_AIR_RANK)) {
            Handle h;
            Object obj;
            if(params != null) {
                packetData = params[0];
                SSPProtocol p = SSPProtocol.getInstance();
                h = p.sspTrans(packetData);
                if( h != null && h.getAddress() != 0) {
                    // Rank requests carry a single int rather than a string.
                    obj = p.sspDataGetBaseType(h, "i")[0];
                    if(obj instanceof Integer) {
                        int SSPPacketDataRank = (Integer) obj;
                        weather_listener.notifyAqiRank(data, SSPPacketDataRank);

                    }
                }
                p.sspDataRelease(h);
            }
        } else if(aFuncID.equalsIgnoreCase(FUNC_ID_WARNING)) {
            if(params != null) {
                SSPProtocol p = SSPProtocol.getInstance();
                Handle h = p.sspTrans(params[0]);
                if( h != null && h.getAddress() != 0) {
                    Object obj = p.sspDataGetBaseType(h, "s")[0];
                    if(obj instanceof String) {
                        weather_listener.notifyWarningData(data, (String) obj);
                    }
                }
                p.sspDataRelease(h);
            }
        } else if(aFuncID.equalsIgnoreCase(FUNC_ID_GPS_CITY)) {
            // GPS-city requests carry no payload; the listener only gets the data table to reply
            // with.
            weather_listener.notifyGPSTodayWeather(data);
        } else if(aFuncID.equalsIgnoreCase(FUNC_ID_WEATHER_CALL)) {
            // The WEATHER-C-10 request is answered here at once by replyWeatherCall instead of
            // going through a listener callback.
            replyWeatherCall(data);

        } else if (aFuncID.equalsIgnoreCase(FUNC_ID_EXIT)) {
            weather_listener.notifyExitApp();
        } else if (aFuncID.equalsIgnoreCase(FUNC_ID_CONNECT_FAIL)) {
            // A connectFail request reports notShowShadow (1) to the listener.
            weather_listener.notifyConnectStatus(notShowShadow);
        } else if (aFuncID.equalsIgnoreCase(FUNC_ID_VERSION_MATCH)) {
            Handle h;
            Object obj;
            if(params != null) {
                packetData = params[0];
                SSPProtocol p = SSPProtocol.getInstance();
                h = p.sspTrans(packetData);
                if( h != null && h.getAddress() != 0) {
                    obj = p.sspDataGetBaseType(h, "s")[0];
                    if(obj instanceof String) {
                        String SSPPacketData = (String) obj;
                        // The decoded string is the peer's version; getMatchResult compares it
                        // with mobileVer and replies straight away.
                        getMatchResult(data, SSPPacketData);
                    }
                }
                p.sspDataRelease(h);
            }
        }

    }

    /**
     * Encodes args under the given format into a new SSPProtocol handle, then turns it into a
     * string through SSPProtocol's getStr, found by reflection (setAccessible lets a non-public
     * method be called). Returns null if any reflective step throws.
     */
    private String getProtocolStr(String format, Object... args) {
        SSPProtocol p = SSPProtocol.getInstance();
        Handle handle = p.sspDataNewBaseType(format, args);
        String result = null;
        try {
            Method getStr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
            getStr.setAccessible(true);
            result = (String) getStr.invoke(p, handle);
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (IllegalArgumentException e) {
        } catch (InvocationTargetException e) {
        }
        // The handle is released on every path, including after a reflection failure.
        p.sspDataRelease(handle);
        return result;
    }

    /**
     * 点击图标，返回车机ssp请求回复
     * @param aData
     */
    public void replyWeatherCall(Object aData) {
        // Reports showShadow (0) before replying, the counterpart of the notShowShadow sent on
        // connectFail.
        weather_listener.notifyConnectStatus(showShadow);
        Log.v("xy", "replyWeatherCall start");
        if (aData != null) {
            // aData must be the Hashtable built in onRecvRequest; flowID is unboxed from it, so
            // that entry has to be present.
            int flowID = (Integer) (((Hashtable<String, Object>) aData).get("flowID"));
            Log.v("xy", "flowID:" + flowID);
            // The reply body is a single int 0 encoded under format i.
            String packetData = getProtocolStr("i", 0);
            // DataParser.createData wraps the encoded body with the flow ID, app ID and reply func
            // ID WEATHER-S-10 into the payload that replay sends.
            String sspPayLoad = DataParser.createData(flowID, AppId, "WEATHER-S-10", new String[] { packetData });
            replay(sspPayLoad);

        }
    }

    /**
     * 更新当天天气信息数据(主界面上部分的数据)
     * @param aData(包含FUNC_ID、FLOW_ID的数组)
     * @param returnCode(回复的返回码)
     * @param publishDate
     * @param publishWeek
     * @param liveData(实时天气数据结构体)
     * @param todayData(今日天气数据结构体)
     * @param pm25(pm2.5数值)
     * @param airquality(空气质量)
     */
    public void replyTodayWeather(Object aData, int returnCode, String publishDate, String publishWeek,
            LiveWeahterData liveData, TodayWeahterData todayData, int pm25, String airquality) {

        if (aData != null) {
            int flowID = (Integer) (((Hashtable<String, Object>) aData).get("flowID"));
            // Fifteen fields, one per format letter. Positions 1, 7 and 14 are ints (returnCode,
            // liveData.weatherID, pm25), the rest are strings, and fields are matched by position,
            // so the argument order must follow the format. liveData and todayData must be
            // non-null.
            String weatherStr = getProtocolStr("(isssssissssssis)", returnCode, publishDate, liveData.publisTime,
                    publishWeek, todayData.weatherPhen, liveData.currentTemp, liveData.weatherID, liveData.cityName,
                    todayData.lunar, todayData.maxTemp, todayData.minTemp, liveData.humidity, todayData.wind, pm25,
                    airquality);
            String sspPayLoad = DataParser.createData(flowID, AppId, "WEATHER-S-01", new String[] { weatherStr });
            replay(sspPayLoad);
        }
    }

    /**
     * 更新24小时天气信息数据，每个小时包含小时文本描述、气温、图标ID
     *
     * @param DBCityID
     */
    public void reply24HData(Object aData, int returnCode, String publishTime, String DBCityID, int arraySize, String[] HourTime, int[] HourTemp,
            int[] HourWeatherID) {

        // Builds an array handle of (sii) entries, one per hour holding time text, temperature and
        // weather ID, then wraps it as (issiv) with returnCode, publishTime, DBCityID and
        // arraySize. With aData null nothing is sent.
        if (aData != null) {
            int flowID = (Integer) (((Hashtable<String, Object>) aData).get("flowID"));
            
            // If any hour array is null, the body {} is sent under WEATHER-S-03 so the request
            // still gets a reply.
            if (HourTime != null && HourWeatherID != null && HourTemp != null) {
                
                SSPProtocol ss = SSPProtocol.getInstance();
                Handle ArrayHandle = ss.sspDataNewArrayType();
                // The loop length comes from HourTime, so HourTemp and HourWeatherID must be at
                // least that long; for 24 hour strings, 24 (sii) items are added. arraySize is
                // sent as given and is not derived from the arrays.
                for (int i = 0, count = HourTime.length; i < count; i ++) {
                    String timeStr = HourTime[i];
                    int tempInt = HourTemp[i];
                    int weatherID = HourWeatherID[i];
                    ss.dataAddArrayType(ArrayHandle, ss.sspDataNewBaseType("(sii)", timeStr, tempInt, weatherID));
                }
                // The v slot places the array handle built above inside the outer structure.
                Handle h = ss.sspDataNewBaseType("(issiv)", returnCode, publishTime, DBCityID, arraySize, ArrayHandle);
                
                String planStr = null;
                try {
                    Method getStr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
                    getStr.setAccessible(true);
                    planStr = (String) getStr.invoke(ss, h);
                    // Only the outer handle is released here, and the reply is sent only when the
                    // reflective getStr call succeeds.
                    ss.sspDataRelease(h);

                    String sspPayLoad = DataParser.createData(flowID, AppId, "WEATHER-S-03", new String[] {planStr});
                    replay(sspPayLoad);
                } catch (NoSuchMethodException e) {
                } catch (IllegalAccessException e) {
                } catch (IllegalArgumentException e) {
                } catch (InvocationTargetException e) {
                }
            } else {
                Log.v("log", "回复车机报文");
                String sspPayLoad = DataParser.createData(flowID, AppId, "WEATHER-S-03", new String[] {"{}"});
                replay(sspPayLoad);
            }
        }

    }

    /**
     * 更新六日天气信息数据(天气预报界面)
     *
     * @param sixDayWeatherData(六日天气数据对象数组，共六天)
     */
    public void replySixDayWeather(Object aData, int returnCode, List<SixWeahterData> sixDayWeatherData) {

        // aData and the list must be non-null here. Each SixWeahterData becomes one (ssiiiiss)
        // entry: date, week, max and min temperature, day and night weather IDs, wind power, then
        // wind direction.
        int flowID = (Integer) (((Hashtable<String, Object>) aData).get("flowID"));

        SSPProtocol ss = SSPProtocol.getInstance();
        Handle ArrayHandle = ss.sspDataNewArrayType();
        for (int i = 0, count = sixDayWeatherData.size(); i < count; i ++) {
            String p_DATE = sixDayWeatherData.get(i).date;
            String p_WEEK = sixDayWeatherData.get(i).week;
            int p_MAXTEMP = sixDayWeatherData.get(i).maxTemp;
            int p_MINTEMP = sixDayWeatherData.get(i).minTemp;
            int p_DAY_WEATHER_ID = sixDayWeatherData.get(i).dayId;
            int p_NIGHT_WEATHER_ID = sixDayWeatherData.get(i).nightId;
            String p_WIND_POWER = sixDayWeatherData.get(i).windPower;
            String p_WIND_DIRECTION = sixDayWeatherData.get(i).windDirection;
            ss.dataAddArrayType(ArrayHandle, ss.sspDataNewBaseType("(ssiiiiss)", p_DATE, p_WEEK, p_MAXTEMP, p_MINTEMP,
                    p_DAY_WEATHER_ID, p_NIGHT_WEATHER_ID, p_WIND_POWER, p_WIND_DIRECTION));
        }
        // The count field is sixDayWeatherData.size(), so it always equals the number of array
        // entries, e.g. 6 for a six-day list.
        Handle h = ss.sspDataNewBaseType("(iiv)", returnCode, sixDayWeatherData.size(), ArrayHandle);
        
        String planStr = null;
        try {
            Method getStr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
            getStr.setAccessible(true);
            planStr = (String) getStr.invoke(ss, h);
            ss.sspDataRelease(h);

            String sspPayLoad = DataParser.createData(flowID, AppId, "WEATHER-S-02", new String[] { planStr });
            replay(sspPayLoad);
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (IllegalArgumentException e) {
        } catch (InvocationTargetException e) {
        }
    }

    /**
     * 更新天气具体信息数据（天气详情界面）
     *
     * @param DETAILWEATHERDATA(天气详情数据对象)
     */
    public void replyWeatherDetailInfo(Object aData, int returnCode, WeatherDetailData DETAILWEATHERDATA) {

        int flowID = (Integer) (((Hashtable<String, Object>) aData).get("flowID"));
        // returnCode followed by eleven strings from DETAILWEATHERDATA in this order; the object
        // must be non-null.
        String weatherStr = getProtocolStr("(isssssssssss)", returnCode, DETAILWEATHERDATA.publisTime,
                DETAILWEATHERDATA.week, DETAILWEATHERDATA.lunar, DETAILWEATHERDATA.holiday,
                DETAILWEATHERDATA.discribe, DETAILWEATHERDATA.weatherPhen, DETAILWEATHERDATA.maxTemp,
                DETAILWEATHERDATA.minTemp, DETAILWEATHERDATA.wind, DETAILWEATHERDATA.sunRise,
                DETAILWEATHERDATA.sunSet);

        String sspPayLoad = DataParser.createData(flowID, AppId, "WEATHER-S-06", new String[] { weatherStr });
        replay(sspPayLoad);
    }

    /**
     * 更新天气指数信息数据（天气指数界面）
     *
     * @param INDEXINFO(天气指数数据对象)
     */
    public void replyWeatherIndexInfo(Object aData, int returnCode, IndexInfo INDEXINFO) {

        // flowID is read before the null check, so aData is needed even when INDEXINFO is null; a
        // null INDEXINFO sends no reply.
        int flowID = (Integer) (((Hashtable<String, Object>) aData).get("flowID"));
        if (INDEXINFO != null) {
            // returnCode followed by nine index and tip string pairs: dress, car wash, sports, UV,
            // cold, makeup, fish, drying and umbrella.
            String weatherStr = getProtocolStr("(issssssssssssssssss)", returnCode, INDEXINFO.dressIndex,
                    INDEXINFO.dressTip, INDEXINFO.carwashIndex, INDEXINFO.carwashTip, INDEXINFO.sportsIndex, INDEXINFO.sportsTip,
                    INDEXINFO.uv_intensityIndex, INDEXINFO.uv_intensityTip, INDEXINFO.coldIndex, INDEXINFO.coldTip,
                    INDEXINFO.makeupIndex, INDEXINFO.makeupTip, INDEXINFO.fishIndex, INDEXINFO.fishTip,
                    INDEXINFO.dryingIndex, INDEXINFO.dryingTip, INDEXINFO.umbrellaIndex, INDEXINFO.umbrellaTip);
            String sspPayLoad = DataParser.createData(flowID, AppId, "WEATHER-S-04", new String[] { weatherStr });
            replay(sspPayLoad);
        }
    }

    /**
     * 更新空气质量数据
     *
     * @param AIRQUALITYINFO(空气质量信息数据)
     * @param AQIVALUES(AQI数据对象数组)
     */
    public void replyAirQualityInfo(Object aData, int returnCode, AirQualityInfo AIRQUALITYINFO,
            List<AqiValue> AQIVALUES) {

        int flowID = (Integer) (((Hashtable<String, Object>) aData).get("flowID"));

        SSPProtocol ss = SSPProtocol.getInstance();
        Handle ArrayHandle = ss.sspDataNewArrayType();
        // Each AqiValue becomes a (si) entry of time text and value; aData, AIRQUALITYINFO and the
        // list must be non-null.
        for (int i = 0, count = AQIVALUES.size(); i < count; i ++) {
            String p_aqi_time = AQIVALUES.get(i).aqi_time;
            int p_aqi_value = AQIVALUES.get(i).aqi_value;
            ss.dataAddArrayType(ArrayHandle, ss.sspDataNewBaseType("(si)", p_aqi_time, p_aqi_value));
        }
        // Layout: returnCode and seven pollutant ints (pm25, aqi, pm10, so2, no2, co, o3), then
        // the AQI array under v, then air_grade, aqi_rank and aqi_discribe. No count of AQI
        // entries is encoded here, unlike the six-day and rank replies.
        Handle h = ss.sspDataNewBaseType("(iiiiiiiivsis)", returnCode, AIRQUALITYINFO.pm25, AIRQUALITYINFO.aqi,
                AIRQUALITYINFO.pm10, AIRQUALITYINFO.so2, AIRQUALITYINFO.no2, AIRQUALITYINFO.co, AIRQUALITYINFO.o3,
                ArrayHandle, AIRQUALITYINFO.air_grade, AIRQUALITYINFO.aqi_rank, AIRQUALITYINFO.aqi_discribe);
        
        String planStr = null;
        try {
            Method getStr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
            getStr.setAccessible(true);
            planStr = (String) getStr.invoke(ss, h);
            ss.sspDataRelease(h);

            String sspPayLoad = DataParser.createData(flowID, AppId, "WEATHER-S-05", new String[] { planStr });
            replay(sspPayLoad);
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (IllegalArgumentException e) {
        } catch (InvocationTargetException e) {
        }

    }

    /**
     * 更新gps城市天气信息
     *
     * @param aData
     * @param returnCode
     * @param publishDate
     * @param publishWeek
     * @param liveData（封装了livedata中的信息）
     * @param todayData（封装了todaydata中的信息）
     * @param pm25（pm25数值）
     * @param airquality（空气质量）
     */
    public void replyGpsTodayWeather(Object aData, int returnCode, String publishDate, String publishWeek, LiveWeahterData liveData,
            TodayWeahterData todayData, int pm25, String airquality) {

        if (aData != null) {
            int flowID = (Integer) (((Hashtable<String, Object>) aData).get("flowID"));
            // Same fifteen-field layout and argument order as replyTodayWeather; only the reply
            // ID, WEATHER-S-09, differs.
            String weatherStr = getProtocolStr("(isssssissssssis)", returnCode, publishDate, liveData.publisTime,
                    publishWeek, todayData.weatherPhen, liveData.currentTemp, liveData.weatherID, liveData.cityName,
                    todayData.lunar, todayData.maxTemp, todayData.minTemp, liveData.humidity, todayData.wind, pm25,
                    airquality);
            String sspPayLoad = DataParser.createData(flowID, AppId, "WEATHER-S-09", new String[] { weatherStr });
            replay(sspPayLoad);
        }
    }

    /**
     * 更新空气质量排行榜信息
     *
     * @param aData
     * @param returnCode
     * @param ranknum
     * @param AQIVALUE(城市对象数组，数量为ranknum)
     */
    public void replyAQIRank(Object aData, int returnCode, int ranknum, List<CityAqiValue> AQIVALUE) {

        int flowID = (Integer) (((Hashtable<String, Object>) aData).get("flowID"));

        SSPProtocol ss = SSPProtocol.getInstance();
        Handle ArrayHandle = ss.sspDataNewArrayType();
        for (int i = 0, count = AQIVALUE.size(); i < count; i ++) {
            int p_cityRank = AQIVALUE.get(i).cityRank;
            String p_cityName = AQIVALUE.get(i).cityName;
            int p_aqiValue = AQIVALUE.get(i).aqiValue;
            // Each CityAqiValue becomes an (isi) entry: rank, city name, AQI value.
            ss.dataAddArrayType(ArrayHandle, ss.sspDataNewBaseType("(isi)", p_cityRank, p_cityName, p_aqiValue));
        }
        // ranknum is sent as given and is not checked against AQIVALUE.size().
        Handle h = ss.sspDataNewBaseType("(iiv)", returnCode, ranknum, ArrayHandle);
        
        String planStr = null;
        try {
            Method getStr = SSPProtocol.class.getDeclaredMethod("getStr", Handle.class);
            getStr.setAccessible(true);
            planStr = (String) getStr.invoke(ss, h);
            ss.sspDataRelease(h);

            String sspPayLoad = DataParser.createData(flowID, AppId, "WEATHER-S-07", new String[] { planStr });
            replay(sspPayLoad);
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (IllegalArgumentException e) {
        } catch (InvocationTargetException e) {
        }

    }

    /**
     * 更新预警信息
     *
     * @param aData
     * @param returnCode
     * @param WARNDATA
     */
    public void replyWarnInfo(Object aData, int returnCode, WarnData WARNDATA) {

        int flowID = (Integer) (((Hashtable<String, Object>) aData).get("flowID"));

        // returnCode then six strings from WARNDATA, which must be non-null: publish time, status,
        // affected city, grade, title, content.
        String weatherStr = getProtocolStr("(issssss)", returnCode, WARNDATA.publishTime, WARNDATA.warnStatus,
                WARNDATA.effectCity, WARNDATA.warnGrade, WARNDATA.warnTitle, WARNDATA.warnContent);

        String sspPayLoad = DataParser.createData(flowID, AppId, "WEATHER-S-08", new String[] { weatherStr });
        replay(sspPayLoad);

    }

    /**
     ** 屏幕版本匹配判定方法
     */
    public void getMatchResult(Object aData, String pVersion) {
        // Maps the comparison of mobileVer with pVersion to a code: 0 when equal, 1 when mobileVer
        // is newer, 2 when pVersion is newer. With mobileVer 1.0, a pVersion of 1.0.0 gives 0
        // because the missing part counts as 0, 0.9 gives 1-0=1 so code 1, and 1.2 gives 0-2=-2 so
        // code 2.
        int carinfVersion = 0;
        try {
            // Integer.parseInt inside compareVersion throws NumberFormatException on a non-numeric
            // part such as 1.0a; it is caught here.
            carinfVersion = compareVersion(mobileVer, pVersion);
        } catch (Exception e) {

            e.printStackTrace();
        }

        if (carinfVersion == 0) {
            replyMatchResult(aData, 0);
        } else if (carinfVersion > 0) {
            replyMatchResult(aData, 1);
        } else {
            replyMatchResult(aData, 2);
        }
    }

    /**
     * Compares dotted versions part by part as numbers ("1.10" is newer than "1.9"); a missing
     * part counts as 0. Returns 0 when equal, positive when version is newer than versionBase.
     */
    private int compareVersion(String version, String versionBase) {
        // split takes a regular expression, so the dot is escaped. It drops trailing empty parts,
        // while an empty inner part, as in 1..2, makes parseInt throw.
        String[] parts = version.split("\\.");
        String[] baseParts = versionBase.split("\\.");
        for (int i = 0; i < Math.max(parts.length, baseParts.length); i++) {
            int part = i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
            int basePart = i < baseParts.length ? Integer.parseInt(baseParts[i].trim()) : 0;
            if (part != basePart) {
                // Returns the difference of the first unequal parts, so callers rely only on its
                // sign, e.g. 1.10 against 1.9 gives 10-9=1.
                return part - basePart;
            }
        }
        return 0;
    }

    /**
     * 屏幕版本匹配
     *
     * @param aData（get进来aData）
     * @param comResult
     */
    public void replyMatchResult(Object aData, int comResult) {

        // Replies under the func ID taken from the request table rather than a fixed WEATHER-S ID,
        // so the peer gets back the versionmatch ID in the case it sent. Code 0 says the versions
        // match. Code 1 says the car-side version is lower than the phone's, code 2 says the
        // reverse, and both ask for an update through the phone assistant. Any other code leaves
        // the description empty.
        if (aData != null) {
            Hashtable<String, Object> entity = (Hashtable<String, Object>) aData;
            String funcID = (String) entity.get("funcID");
            int flowID = (Integer) entity.get("flowID");
            String strDescription = "";
            switch (comResult) {
            case 0:
                strDescription = "版本相同";
                break;
            case 1:
                strDescription = "车机版本低于手机版本，请在手机助手更新栏中进行更新";
                break;
            case 2:
                strDescription = "手机版本低于车机版本，请在手机助手更新栏中进行更新";
                break;
            }

            // The body is (is): the code and its description.
            String weatherStr = getProtocolStr("(is)", comResult, strDescription);
            String sspPayLoad = DataParser.createData(flowID, AppId, funcID, new String[] { weatherStr });
            replay(sspPayLoad);
        }
    }

	/**
	 * Air-quality values encoded by replyAirQualityInfo; every field starts at 0 or an empty
	 * string rather than null.
	 */
	public class AirQualityInfo
	{
	    public int pm25;
	    public int aqi;
	    public int pm10;
	    public int so2;
	    public int no2;
	    public int co;
	    public int o3;
	    public String air_grade;
	    public int aqi_rank;
	    public String aqi_discribe;

	    public AirQualityInfo()
	    {
	        this.pm25 = 0;
	        this.aqi = 0;
	        this.pm10 = 0;
	        this.so2 = 0;
	        this.no2 = 0;
	        this.co = 0;
	        this.o3 = 0;
	        this.air_grade = "";
	        this.aqi_rank = 0;
	        this.aqi_discribe = "";
	    }
	}

	/**
	 * One point of the AQI series, encoded as (si) as time text then value.
	 */
	public class AqiValue
	{
	    public String aqi_time;
	    public int aqi_value;

	    public AqiValue()
	    {
	        this.aqi_time = "";
	        this.aqi_value = 0;
	    }
	}

	/**
	 * One row of the AQI ranking, encoded as (isi) by replyAQIRank.
	 */
	public class CityAqiValue
	{
	    public int cityRank;
	    public String cityName;
	    public int aqiValue;

	    public CityAqiValue()
	    {
	        this.cityRank = 0;
	        this.cityName = "";
	        this.aqiValue = 0;
	    }
	}

	/**
	 * Index and tip string pairs sent in field order by replyWeatherIndexInfo; all start empty.
	 */
	public class IndexInfo
	{
	    public String dressIndex;
	    public String dressTip;
	    public String carwashIndex;
	    public String carwashTip;
	    public String sportsIndex;
	    public String sportsTip;
	    public String uv_intensityIndex;
	    public String uv_intensityTip;
	    public String coldIndex;
	    public String coldTip;
	    public String makeupIndex;
	    public String makeupTip;
	    public String fishIndex;
	    public String fishTip;
	    public String dryingIndex;
	    public String dryingTip;
	    public String umbrellaIndex;
	    public String umbrellaTip;

	    public IndexInfo()
	    {
	        this.dressIndex = "";
	        this.dressTip = "";
	        this.carwashIndex = "";
	        this.carwashTip = "";
	        this.sportsIndex = "";
	        this.sportsTip = "";
	        this.uv_intensityIndex = "";
	        this.uv_intensityTip = "";
	        this.coldIndex = "";
	        this.coldTip = "";
	        this.makeupIndex = "";
	        this.makeupTip = "";
	        this.fishIndex = "";
	        this.fishTip = "";
	        this.dryingIndex = "";
	        this.dryingTip = "";
	        this.umbrellaIndex = "";
	        this.umbrellaTip = "";
	    }
	}

	/**
	 * Live part of the today and GPS replies; weatherID is its only int and is encoded with i, the
	 * other fields with s.
	 */
	public class LiveWeahterData
	{
	    public String publisTime;
	    public String currentTemp;
	    public int weatherID;
	    public String cityName;
	    public String humidity;

	    public LiveWeahterData()
	    {
	        this.publisTime = "";
	        this.currentTemp = "";
	        this.weatherID = 0;
	        this.cityName = "";
	        this.humidity = "";
	    }
	}

	/**
	 * One forecast day for replySixDayWeather; its ints start at -1 rather than 0, while its
	 * strings start empty.
	 */
	public class SixWeahterData
	{
	    public String date;
	    public String week;
	    public int maxTemp;
	    public int minTemp;
	    public int dayId;
	    public int nightId;
	    public String windPower;
	    public String windDirection;

	    public SixWeahterData()
	    {
	        this.date = "";
	        this.week = "";
	        this.maxTemp = -1;
	        this.minTemp = -1;
	        this.dayId = -1;
	        this.nightId = -1;
	        this.windPower = "";
	        this.windDirection = "";
	    }
	}

	/**
	 * Today part of the today and GPS replies; maxTemp and minTemp are strings here, unlike the
	 * int fields in SixWeahterData.
	 */
	public class TodayWeahterData
	{
	    public String weatherPhen;
	    public String lunar;
	    public String maxTemp;
	    public String minTemp;
	    public String wind;

	    public TodayWeahterData()
	    {
	        this.weatherPhen = "";
	        this.lunar = "";
	        this.maxTemp ="";
	        this.minTemp = "";
	        this.wind = "";
	    }
	}

	/**
	 * Warning text sent in declaration order by replyWarnInfo; the constructor assigns the fields
	 * before their declarations appear, which Java allows for instance fields.
	 */
	public class WarnData {
    
	    public WarnData() {

	        publishTime = "";
	        warnStatus = "";
	        effectCity = "";
	        warnGrade = "";
	        warnTitle = "";
	        warnContent = "";
	    }

	    public String publishTime;
	    public String warnStatus;
	    public String effectCity;
	    public String warnGrade;
	    public String warnTitle;
	    public String warnContent;
	}

	/**
	 * Detail fields for replyWeatherDetailInfo; every one is a string and starts empty.
	 */
	public class WeatherDetailData {

	    public WeatherDetailData() {
        
	        publisTime = "";
	        week = "";
	        lunar = "";
	        holiday = "";
	        discribe = "";
	        weatherPhen = "";
	        maxTemp = "";
	        minTemp = "";
	        wind = "";
	        sunRise = "";
	        sunSet = "";
	    }

	    public String publisTime;
	    public String week;
	    public String lunar;
	    public String holiday;
	    public String discribe;
	    public String weatherPhen;
	    public String maxTemp;
	    public String minTemp;
	    public String wind;
	    public String sunRise;
	    public String sunSet;
	}
}
