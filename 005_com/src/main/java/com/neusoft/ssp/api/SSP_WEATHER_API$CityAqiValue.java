package com.neusoft.ssp.api;

/**
 * One row of the ranking list, encoded as rank, name, value.
 */
public class SSP_WEATHER_API$CityAqiValue
{
    final SSP_WEATHER_API api;
    public int cityRank;
    public String cityName;
    public int aqiValue;

    public SSP_WEATHER_API$CityAqiValue(SSP_WEATHER_API api)
    {
        this.api = api;
        this.cityRank = 0;
        this.cityName = "";
        this.aqiValue = 0;
    }
}
