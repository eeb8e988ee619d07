package com.neusoft.ssp.api;

/**
 * One point of the AQI series, encoded as a (time string, int value) pair.
 */
public class SSP_WEATHER_API$AqiValue
{
    final SSP_WEATHER_API api;
    public String aqi_time;
    public int aqi_value;

    public SSP_WEATHER_API$AqiValue(SSP_WEATHER_API api)
    {
        this.api = api;
        this.aqi_time = "";
        this.aqi_value = 0;
    }
}
