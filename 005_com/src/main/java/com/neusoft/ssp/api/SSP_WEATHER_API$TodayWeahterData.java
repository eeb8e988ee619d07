package com.neusoft.ssp.api;

/**
 * The temperatures here are strings, unlike the integer temperatures in the forecast entries, and
 * are encoded as "s" fields.
 */
public class SSP_WEATHER_API$TodayWeahterData
{
    final SSP_WEATHER_API api;
    public String weatherPhen;
    public String lunar;
    public String maxTemp;
    public String minTemp;
    public String wind;

    public SSP_WEATHER_API$TodayWeahterData(SSP_WEATHER_API api)
    {
        this.api = api;
        this.weatherPhen = "";
        this.lunar = "";
        this.maxTemp ="";
        this.minTemp = "";
        this.wind = "";
    }
}
