package com.neusoft.ssp.api;

/**
 * Live conditions for the today replies. Only weatherID is numeric, and it is encoded as an
 * integer.
 */
public class SSP_WEATHER_API$LiveWeahterData
{
    final SSP_WEATHER_API api;
    public String publisTime;
    public String currentTemp;
    public int weatherID;
    public String cityName;
    public String humidity;

    public SSP_WEATHER_API$LiveWeahterData(SSP_WEATHER_API api)
    {
        this.api = api;
        this.publisTime = "";
        this.currentTemp = "";
        this.weatherID = 0;
        this.cityName = "";
        this.humidity = "";
    }
}
