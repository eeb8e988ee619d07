/*
 * Connects the weather app to the SSP channel. Incoming requests WEATHER-C-01 to WEATHER-C-10 are
 * parsed and passed to a Weather_RequestListener, which answers through the reply methods; these
 * encode the results and send them as WEATHER-S-nn envelopes. onRecvRequest packs funcID and
 * flowID into a Hashtable that reaches the listener as an opaque requestData token, and every
 * reply method reads flowID back from it so the answer carries the request's flow number. Payloads
 * are SSPProtocol handles built from a type-signature string plus arguments, turned into text by
 * the non-public getStr reached through reflection, and then released. The factory methods create
 * the value objects the reply methods consume, and one instance is shared through getInstance.
 */
package com.neusoft.ssp.api;

import android.util.Log;

import com.neusoft.message.MessageEnvelope;
import com.neusoft.ssp.protocol.Handle;
import com.neusoft.ssp.protocol.SSPProtocol;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.List;

public class SSP_WEATHER_API extends SSP_API
{

    /**
     * Request function IDs, each matched case-insensitively in onRecvRequest; the reply to
     * WEATHER-C-nn is sent under WEATHER-S-nn with the same number.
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
     * App ID put into every outgoing envelope; it matches the id the holder class builds the
     * shared instance with.
     */
    private static final String WEATHER_APP_ID = "Weather";

    /**
     * Receives parsed requests; while it is null, onRecvRequest drops every request, including
     * WEATHER-C-10, which needs no listener call.
     */
    private Weather_RequestListener weather_listener;

    /**
     * Package-private, so code outside the package goes through getInstance and the holder's
     * single instance.
     */
    SSP_WEATHER_API(String app_id)
    {
        super(app_id);
    }

    /**
     * Returns the holder's instance, which the JVM creates when the holder class is first
     * initialized, so repeated calls return the same object.
     */
    public static SSP_WEATHER_API getInstance()
    {
        return SSP_WEATHER_API$APIHandler.api;
    }

    /**
     * Encodes objList under the signature value (one type letter per argument, in order) into
     * protocol text; returns null when the reflective call throws.
     */
    private String getProtocolStr(String value, Object... objList)
    {
        SSPProtocol protocol = SSPProtocol.getInstance();
        Handle dataHandle = protocol.sspDataNewBaseType(value, objList);
        String message = null;
        try
        {
            // getStr is not public in SSPProtocol, so it is called through reflection
            Method fun = SSPProtocol.class.getDeclaredMethod("getStr", new Class[]
            { Handle.class });
            fun.setAccessible(true);
            message = (String) fun.invoke(protocol, dataHandle);
        }
        catch (NoSuchMethodException e)
        {
        }
        catch (IllegalAccessException e)
        {
        }
        catch (IllegalArgumentException e)
        {
        }
        catch (InvocationTargetException e)
        {
        }
        // Release sits outside the try, so the handle is freed whether or not getStr succeeded.
        protocol.sspDataRelease(dataHandle);
        return message;
    }

    /**
     * Each factory passes this API to the value class constructor; callers fill the fields and
     * hand the object to the matching reply method, such as AirQualityInfo to replyAirQualityInfo.
     */
    public SSP_WEATHER_API$AirQualityInfo newAirQualityInfo()
    {
        return new SSP_WEATHER_API$AirQualityInfo(this);
    }

    public SSP_WEATHER_API$AqiValue newAqiValue()
    {
        return new SSP_WEATHER_API$AqiValue(this);
    }

    public SSP_WEATHER_API$CityAqiValue newCityAqiValue()
    {
        return new SSP_WEATHER_API$CityAqiValue(this);
    }

    public SSP_WEATHER_API$IndexInfo newIndexInfo()
    {
        return new SSP_WEATHER_API$IndexInfo(this);
    }

    public SSP_WEATHER_API$LiveWeahterData newLiveData()
    {
        return new SSP_WEATHER_API$LiveWeahterData(this);
    }

    public SSP_WEATHER_API$SixWeahterData newSixWeahterData()
    {
        return new SSP_WEATHER_API$SixWeahterData(this);
    }

    public SSP_WEATHER_API$TodayWeahterData newTodayData()
    {
        return new SSP_WEATHER_API$TodayWeahterData(this);
    }

    public SSP_WEATHER_API$WarnData newWarnData()
    {
        return new SSP_WEATHER_API$WarnData(this);
    }

    public SSP_WEATHER_API$WeatherDetailData newWeatherDetailData()
    {
        return new SSP_WEATHER_API$WeatherDetailData(this);
    }

    /**
     * Dispatches one incoming request by function ID; message[0] carries the encoded arguments, so
     * a non-null message needs at least one element. Example: WEATHER-C-03 with flowID 7 and a
     * city string ends in notify24HourData, and reply24HData later answers WEATHER-S-03 under
     * flowID 7.
     */
    @Override
    protected void onRecvRequest(String appID, String funcID, int flowID, String[] message)
    {
        // An unset listener or a missing ID ends handling here, before any parsing or reply.
        if (weather_listener == null || appID == null || funcID == null)
            return;
        // This table is the requestData token passed to the listener and back into the reply
        // methods; flowID is stored boxed as Integer, which is what the replies cast it to.
        Hashtable<String, Object> requestData = new Hashtable<String, Object>();
        requestData.put("funcID", funcID);
        requestData.put("flowID", flowID);
        // equalsIgnoreCase, so a lower-case ID such as weather-c-01 selects the same branch.
        if (funcID.equalsIgnoreCase(FUNC_ID_TODAY))
        {
            if (message != null)
            {
                String messageData = message[0];
                SSPProtocol protocol = SSPProtocol.getInstance();
                // Parses the text into a native handle; a handle with address 0 has no data behind
                // it and is not read.
                Handle handle = protocol.sspTrans(messageData);
                if (handle != null && handle.getAddress() != 0)
                {
                    // Signature s asks for one string, so the city is the only element of data.
                    Object[] data = protocol.sspDataGetBaseType(handle, "s");
                    Object city = data[0];
                    // A value of another type produces no listener call, so this path sends no
                    // reply.
                    if ((city instanceof String))
                    {
                        String cityString = (String) city;
                        weather_listener.notifyTodayWeather(requestData, cityString);
                    }
                }
                // Runs whether or not the address check passed.
                protocol.sspDataRelease(handle);
            }
        }
        else if (funcID.equalsIgnoreCase(FUNC_ID_WEATHER_FORECAST))
        {
            // Same parse-and-forward steps as the today branch; only the listener callback
            // differs.
            if (message != null)
            {
                String messageData = message[0];
                SSPProtocol protocol = SSPProtocol.getInstance();
                Handle handle = protocol.sspTrans(messageData);
                if (handle != null && handle.getAddress() != 0)
                {
                    Object[] data = protocol.sspDataGetBaseType(handle, "s");
                    Object city = data[0];
                    if ((city instanceof String))
                    {
                        String cityString = (String) city;
                        weather_listener.notifyWeatherForecast(requestData, cityString);
                    }
                }
                protocol.sspDataRelease(handle);
            }
        }
        else if (funcID.equalsIgnoreCase(FUNC_ID_24_HOUR))
        {
            if (message != null)
            {
                String messageData = message[0];
                SSPProtocol protocol = SSPProtocol.getInstance();
                Handle handle = protocol.sspTrans(messageData);
                if (handle != null && handle.getAddress() != 0)
                {
                    Object[] data = protocol.sspDataGetBaseType(handle, "s");
                    Object city = data[0];
                    if ((city instanceof String))
                    {
                        String cityString = (String) city;
                        weather_listener.notify24HourData(requestData, cityString);
                    }
                }
                protocol.sspDataRelease(handle);
            }
        }
        else if (funcID.equalsIgnoreCase(FUNC_ID_INDEX))
        {
            if (message != null)
            {
                String messageData = message[0];
                SSPProtocol protocol = SSPProtocol.getInstance();
                Handle handle = protocol.sspTrans(messageData);
                if (handle != null && handle.getAddress() != 0)
                {
                    Object[] data = protocol.sspDataGetBaseType(handle, "s");
                    Object city = data[0];
                    if ((city instanceof String))
                    {
                        String cityString = (String) city;
                        weather_listener.notifyIndexData(requestData, cityString);
                    }
                }
                protocol.sspDataRelease(handle);
            }
        }
        else if (funcID.equalsIgnoreCase(FUNC_ID_AIR_QUALITY))
        {
            if (message != null)
            {
                String messageData = message[0];
                SSPProtocol protocol = SSPProtocol.getInstance();
                Handle handle = protocol.sspTrans(messageData);
                if (handle != null && handle.getAddress() != 0)
                {
                    Object[] data = protocol.sspDataGetBaseType(handle, "s");
                    Object city = data[0];
                    if ((city instanceof String))
                    {
                        String cityString = (String) city;
                        weather_listener.notifyAirQuality(requestData, cityString);
                    }
                }
                protocol.sspDataRelease(handle);
            }
        }
        else if (funcID.equalsIgnoreCase(FUNC_ID_DETAIL))
        {
            if (message != null)
            {
                String messageData = message[0];
                SSPProtocol protocol = SSPProtocol.getInstance();
                Handle handle = protocol.sspTrans(messageData);
                if (handle != null && handle.getAddress() != 0)
                {
                    // Signature (si) yields a city string and then a day number, and both types
                    // must match before notifyWeatherDetail is called.
                    Object[] data = protocol.sspDataGetBaseType(handle, "(si)");
                    Object city = data[0];
                    Object day = data[1];
                    if (((city instanceof String)) && ((day instanceof Integer)))
                    {
                        String cityString = (String) city;
                        int dayInt = ((Integer) day).intValue();
                        weather_listener.notifyWeatherDetail(requestData, cityString, dayInt);
                    }
                }
                protocol.sspDataRelease(handle);
            }
        }
        else if (funcID.equalsIgnoreCase(FUNC_ID_AIR_RANK))
        {
            if (message != null)
            {
                String messageData = message[0];
                SSPProtocol protocol = SSPProtocol.getInstance();
                Handle handle = protocol.sspTrans(messageData);
                if (handle != null && handle.getAddress() != 0)
                {
                    // Signature i yields a single integer, passed on as the rank.
                    Object[] data = protocol.sspDataGetBaseType(handle, "i");
                    Object city = data[0];
                    if ((city instanceof Integer))
                    {
                        int cityRank = ((Integer) city).intValue();
                        weather_listener.notifyAqiRank(requestData, cityRank);
                    }
                }
                protocol.sspDataRelease(handle);
            }
        }
        else if (funcID.equalsIgnoreCase(FUNC_ID_WARNING))
        {
            if (message != null)
            {
                String messageData = message[0];
                SSPProtocol protocol = SSPProtocol.getInstance();
                Handle handle = protocol.sspTrans(messageData);
                if (handle != null && handle.getAddress() != 0)
                {
                    Object[] data = protocol.sspDataGetBaseType(handle, "s");
                    Object city = data[0];
                    if ((city instanceof String))
                    {
                        String cityString = (String) city;
                        weather_listener.notifyWarningData(requestData, cityString);
                    }
                }
                protocol.sspDataRelease(handle);
            }
        }
        else if (funcID.equalsIgnoreCase(FUNC_ID_GPS_CITY))
        {
            // No payload is parsed for the GPS request; the listener gets only funcID and flowID.
            weather_listener.notifyGPSTodayWeather(requestData);
        }
        else if (funcID.equalsIgnoreCase(FUNC_ID_WEATHER_CALL))
        {
            // Answered here directly with a fixed acknowledgement, with no listener callback.
            replyWeatherCall(requestData);
        }
    }

    /**
     * Sends the WEATHER-S-03 reply: one (sii) row per hour of time, temperature and weather ID,
     * wrapped with city code, city name, day and hour_num. hour_num is sent as given, not taken
     * from the array length.
     */
    public void reply24HData(Object requestData, int cityCode, String cityName, String day,
            int hour_num, String[] time, int[] temperature, int[] weather_id)
    {
        // A null token has no flowID, so nothing is sent.
        if (requestData == null)
            return;
        
        // requestData must be the Hashtable from onRecvRequest; without a flowID entry the
        // unboxing fails.
        int flowID = ((Integer) ((Hashtable<?, ?>) requestData).get("flowID"));
        
        // If any array is missing, an empty JSON object is sent instead, so the request still gets
        // an answer under its flowID.
        if ((time == null) || (weather_id == null) || (temperature == null))
        {
        	Log.v("log", "回复车机报文");
        	String weatherStr = "{}";
            String json = MessageEnvelope.build(flowID,
                    WEATHER_APP_ID, "WEATHER-S-03", new String[] { weatherStr });
            replay(json);
			return;
        }
        
        SSPProtocol protocol = SSPProtocol.getInstance();
        // The array handle must be built and filled before the outer handle that embeds it through
        // the v letter.
        Handle arrHandle = protocol.sspDataNewArrayType();
        int i = 0;
        // The loop is bounded by time.length, so temperature and weather_id need at least as many
        // entries; for example, three times give three rows in arrHandle.
        for (int arrLen = time.length; i < arrLen; ++i)
        {
            String t = time[i];
            int temp = temperature[i];
            int id = weather_id[i];
            Handle bvt = protocol.sspDataNewBaseType("(sii)", t,temp,id);
            protocol.dataAddArrayType(arrHandle, bvt);
        }
        // The v letter places the finished row array as the last field, after code, name, day and
        // hour count.
        Handle data = protocol.sspDataNewBaseType("(issiv)", cityCode, cityName,day, hour_num, arrHandle);
        try
        {
            Method fun = SSPProtocol.class.getDeclaredMethod("getStr", new Class[]
            { Handle.class });
            fun.setAccessible(true);
            // Encoding, release and send happen in this order inside the try, so the reply goes
            // out only after getStr has returned.
            String weatherStr = (String) fun.invoke(protocol, data);
            protocol.sspDataRelease(data);
            String json = MessageEnvelope.build(flowID,
                    WEATHER_APP_ID, "WEATHER-S-03", new String[] { weatherStr });
            replay(json);
        }
        catch (NoSuchMethodException e)
        {
        }
        catch (IllegalAccessException e)
        {
        }
        catch (IllegalArgumentException e)
        {
        }
        catch (InvocationTargetException e)
        {
        }
    }

    /**
     * Sends WEATHER-S-07: one (isi) row of rank, name and AQI per list entry, then page number,
     * city count and the rows. cityNum is taken as passed, so it can differ from the list size.
     */
    public void replyAQIRank(Object requestData, int pageNum, int cityNum,
            List<SSP_WEATHER_API$CityAqiValue> cityAqiValue)
    {
        int flowID = ((Integer) ((Hashtable<?, ?>) requestData).get("flowID")).intValue();
        SSPProtocol protocol = SSPProtocol.getInstance();
        Handle arrHandle = protocol.sspDataNewArrayType();
        int i = 0;
        // An empty list still sends a reply, with an empty row array.
        for (int arrLen = cityAqiValue.size(); i < arrLen; ++i)
        {
            int cityRank = ((SSP_WEATHER_API$CityAqiValue) cityAqiValue.get(i)).cityRank;
            String cityName = ((SSP_WEATHER_API$CityAqiValue) cityAqiValue.get(i)).cityName;
            int aqiValue = ((SSP_WEATHER_API$CityAqiValue) cityAqiValue.get(i)).aqiValue;
            Handle bvt = protocol.sspDataNewBaseType("(isi)", cityRank, cityName,
                    aqiValue);
            protocol.dataAddArrayType(arrHandle, bvt);
        }
        Handle data = protocol.sspDataNewBaseType("(iiv)", pageNum, cityNum, arrHandle);
        try
        {
            Method fun = SSPProtocol.class.getDeclaredMethod("getStr", new Class[]
            { Handle.class });
            fun.setAccessible(true);
            String dataString = (String) fun.invoke(protocol, data);
            protocol.sspDataRelease(data);
            String json = MessageEnvelope.build(flowID,
                    WEATHER_APP_ID, "WEATHER-S-07", new String[] { dataString });
            replay(json);
        }
        catch (NoSuchMethodException e)
        {
        }
        catch (IllegalAccessException e)
        {
        }
        catch (IllegalArgumentException e)
        {
        }
        catch (InvocationTargetException e)
        {
        }
    }

    /**
     * Sends WEATHER-S-05: hourly (si) rows of time and value, then error, the seven pollutant and
     * index numbers, the rows, grade, rank and description, twelve fields in signature order.
     */
    public void replyAirQualityInfo(Object requestData, int error,
            SSP_WEATHER_API$AirQualityInfo airQualityInfo, List<SSP_WEATHER_API$AqiValue> aqiValue)
    {
        int flowID = ((Integer) ((Hashtable<?, ?>) requestData).get("flowID")).intValue();
        SSPProtocol protocol = SSPProtocol.getInstance();
        Handle arrHandle = protocol.sspDataNewArrayType();
        int i = 0;
        for (int arrLen = aqiValue.size(); i < arrLen; ++i)
        {
            Handle bvt = protocol.sspDataNewBaseType("(si)",
                    ((SSP_WEATHER_API$AqiValue) aqiValue.get(i)).aqi_time,
                    ((SSP_WEATHER_API$AqiValue) aqiValue.get(i)).aqi_value);
            protocol.dataAddArrayType(arrHandle, bvt);
        }
        // Twelve type letters for twelve arguments; moving an argument means changing its matching
        // letter too.
        Handle data = protocol.sspDataNewBaseType("(iiiiiiiivsis)",error,airQualityInfo.pm25,
                airQualityInfo.aqi,airQualityInfo.pm10,airQualityInfo.so2,
                airQualityInfo.no2, airQualityInfo.co,airQualityInfo.o3,
                arrHandle, airQualityInfo.air_grade,airQualityInfo.aqi_rank,
                airQualityInfo.aqi_discribe);
        try
        {
            Method fun = SSPProtocol.class.getDeclaredMethod("getStr", new Class[]
            { Handle.class });
            fun.setAccessible(true);
            String in = (String) fun.invoke(protocol, data);
            protocol.sspDataRelease(data);
            String json = MessageEnvelope.build(flowID,
                    WEATHER_APP_ID, "WEATHER-S-05", new String[] { in });
            replay(json);
        }
        catch (NoSuchMethodException e)
        {
        }
        catch (IllegalAccessException e)
        {
        }
        catch (IllegalArgumentException e)
        {
        }
        catch (InvocationTargetException e)
        {
        }
    }

    /**
     * Sends WEATHER-S-09 with the same fifteen-field layout as replyTodayWeather, except that
     * startDate fills the second field and liveOrAuto and startTime take the last two.
     */
    public void replyGpsTodayWeather(Object requestData, int error,
            String startDate, String weatherID, SSP_WEATHER_API$LiveWeahterData liveData,
            SSP_WEATHER_API$TodayWeahterData todayData, int liveOrAuto,
            String startTime)
    {
        if (requestData == null)
            return;
        
        int flowID = ((Integer) ((Hashtable<?, ?>) requestData).get("flowID")).intValue();
        // liveData and todayData are dereferenced here, so both must be non-null.
        String data = getProtocolStr("(isssssissssssis)", error,
                                     startDate, liveData.publisTime,weatherID,
                                     todayData.weatherPhen, liveData.currentTemp,
                                     liveData.weatherID,liveData.cityName,
                                     todayData.lunar, todayData.maxTemp,
                                     todayData.minTemp, liveData.humidity,
                                     todayData.wind,liveOrAuto,startTime);
        
        String json = MessageEnvelope.build(flowID, WEATHER_APP_ID,
                "WEATHER-S-09", new String[] { data });
        replay(json);
    }

    /**
     * Sends WEATHER-S-02: one (ssiiiiss) row per day, then error, the list size as the day count,
     * and the rows.
     */
    public void replySixDayWeather(Object requestData, int error,
            List<SSP_WEATHER_API$SixWeahterData> data)
    {
        int flowID = ((Integer) ((Hashtable<?, ?>) requestData).get("flowID")).intValue();
        
        SSPProtocol protocol = SSPProtocol.getInstance();
        Handle arrHandle = protocol.sspDataNewArrayType();
        int i = 0;
        for (int arrLen = data.size(); i < arrLen; ++i)
        {
            // The locals carry values only by position: date, week, maxTemp, minTemp, dayId,
            // nightId, windPower and windDirection fill the eight row fields in that order.
            String date = ((SSP_WEATHER_API$SixWeahterData) data.get(i)).date;
            String weaherID = ((SSP_WEATHER_API$SixWeahterData) data.get(i)).week;
            int  startDate = ((SSP_WEATHER_API$SixWeahterData) data.get(i)).maxTemp;
            int alarmType = ((SSP_WEATHER_API$SixWeahterData) data.get(i)).minTemp;
            int alarmGrade = ((SSP_WEATHER_API$SixWeahterData) data.get(i)).dayId;
            int alarmCityID = ((SSP_WEATHER_API$SixWeahterData) data.get(i)).nightId;
            String alarmTitle  = ((SSP_WEATHER_API$SixWeahterData) data.get(i)).windPower;
            String alarmContent  = ((SSP_WEATHER_API$SixWeahterData) data.get(i)).windDirection;
            Handle bvt = protocol.sspDataNewBaseType("(ssiiiiss)", date, weaherID,
                    startDate, alarmType,alarmGrade,alarmCityID,
                    alarmTitle,alarmContent);
            protocol.dataAddArrayType(arrHandle, bvt);
        }
        
        // The count is data.size(), so for a list of six entries the header says 6 and six rows
        // follow.
        Handle arrS = protocol.sspDataNewBaseType("(iiv)", error,data.size(), arrHandle);
        try
        {
            Method fun = SSPProtocol.class.getDeclaredMethod("getStr", new Class[]
            { Handle.class });
            fun.setAccessible(true);
            String sixDayWeahterstring = (String) fun.invoke(protocol, arrS);
            protocol.sspDataRelease(arrS);
            String json = MessageEnvelope.build(flowID,
                    WEATHER_APP_ID, "WEATHER-S-02", new String[] {sixDayWeahterstring});
            replay(json);
        }
        catch (NoSuchMethodException e)
        {
        }
        catch (IllegalAccessException e)
        {
        }
        catch (IllegalArgumentException e)
        {
        }
        catch (InvocationTargetException e)
        {
        }
    }

    /**
     * Sends WEATHER-S-01 with fifteen fields in signature order, starting with error and two
     * publish times and ending with the caller's cityID and cityName.
     */
    public void replyTodayWeather(Object requestData, int error,
            String publishTime, String weatherID,
            SSP_WEATHER_API$LiveWeahterData liveWeahterData,
            SSP_WEATHER_API$TodayWeahterData todayWeahterData,
            int cityID, String cityName)
    {
        if (requestData == null)
            return;
        
        int flowID = ((Integer) ((Hashtable<?, ?>) requestData).get("flowID")).intValue();
        // The two publish-time fields come from different sources: the publishTime argument and
        // liveWeahterData.publisTime.
        String data = getProtocolStr("(isssssissssssis)", error, 
        		                                               publishTime,
        													   liveWeahterData.publisTime, 
        													   weatherID, 
        													   todayWeahterData.weatherPhen, 
        													   liveWeahterData.currentTemp,
                                                               liveWeahterData.weatherID,
                                                               liveWeahterData.cityName,
                                                               todayWeahterData.lunar, 
                                                               todayWeahterData.maxTemp,
                                                               todayWeahterData.minTemp, 
                                                               liveWeahterData.humidity,
                                                               todayWeahterData.wind,
                                                               cityID, cityName);
        
        String json = MessageEnvelope.build(flowID, WEATHER_APP_ID,
                "WEATHER-S-01", new String[] { data });
        replay(json);
    }

    /**
     * Sends WEATHER-S-08 with error and six warning strings; warnData must be non-null.
     */
    public void replyWarnInfo(Object requestData, int error, SSP_WEATHER_API$WarnData warnData)
    {
        int flowID = ((Integer) ((Hashtable<?, ?>) requestData).get("flowID")).intValue();
        String data = getProtocolStr("(issssss)", error, warnData.publishTime, 
                warnData.warnStatus, warnData.effectCity, warnData.warnGrade,
                warnData.warnTitle, warnData.warnContent);
        String json = MessageEnvelope.build(flowID, WEATHER_APP_ID, "WEATHER-S-08",
                new String[] { data });
        replay(json);
    }
    
    /**
     * Acknowledges WEATHER-C-10 with a single integer 0 under signature i; onRecvRequest calls it
     * with its own Hashtable.
     */
    public void replyWeatherCall(Object requestData)
    {
    	Log.v("xy", "replyWeatherCall start");
    	if(requestData == null)
        {
            return;
        }
    	int flowID = ((Integer) ((Hashtable<?, ?>) requestData).get("flowID")).intValue();
    	Log.v("xy", "flowID:" + flowID );
        String data = getProtocolStr("i", 0);
        String json = MessageEnvelope.build(flowID, WEATHER_APP_ID, "WEATHER-S-10",
                new String[] { data });
        replay(json);
    }

    /**
     * Sends WEATHER-S-06: error followed by eleven detail strings, from publish time to sunset.
     */
    public void replyWeatherDetailInfo(Object requestData, int error,
            SSP_WEATHER_API$WeatherDetailData data)
    {
        int flowID = ((Integer) ((Hashtable<?, ?>) requestData).get("flowID")).intValue();
        String detailStr = getProtocolStr("(isssssssssss)",
        		    error, data.publisTime, data.week,data.lunar, 
        		    data.holiday,data.discribe, data.weatherPhen,
                     data.maxTemp,data.minTemp,data.wind,
                     data.sunRise,data.sunSet);
        String json = MessageEnvelope.build(flowID, WEATHER_APP_ID,
                "WEATHER-S-06", new String[] { detailStr });
        replay(json);
    }

    /**
     * Sends WEATHER-S-04 with error and nine index and tip pairs; a null indexInfo sends nothing,
     * so that request gets no reply.
     */
    public void replyWeatherIndexInfo(Object requestData, int error,
            SSP_WEATHER_API$IndexInfo indexInfo)
    {
        int flowID = ((Integer) ((Hashtable<?, ?>) requestData).get("flowID")).intValue();
        String detailStr;
        if (null != indexInfo )
        {
            detailStr = getProtocolStr(
                    "(issssssssssssssssss)",
                    error,
                    indexInfo.dressIndex, indexInfo.dressTip,
                    indexInfo.carwashIndex, indexInfo.carwashTip,
                    indexInfo.sportsIndex, indexInfo.sportsTip,
                    indexInfo.uv_intensityIndex,indexInfo.uv_intensityTip,
                    indexInfo.coldIndex,indexInfo.coldTip,
                    indexInfo.makeupIndex,indexInfo.makeupTip,
                    indexInfo.fishIndex,indexInfo.fishTip,
                    indexInfo.dryingIndex,indexInfo.dryingTip,
                    indexInfo.umbrellaIndex,indexInfo.umbrellaTip);
            String json = MessageEnvelope.build(flowID,
                    WEATHER_APP_ID, "WEATHER-S-04", new String[] { detailStr });            
            replay(json);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops request handling in onRecvRequest.
     */
    public void setListener(Weather_RequestListener listener)
    {
        this.weather_listener = listener;
    }
}
