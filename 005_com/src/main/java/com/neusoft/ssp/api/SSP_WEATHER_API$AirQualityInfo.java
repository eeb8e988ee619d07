package com.neusoft.ssp.api;

/**
 * Filled in by the caller and encoded by replyAirQualityInfo. All numeric fields default to 0 and
 * the text fields to "".
 */
public class SSP_WEATHER_API$AirQualityInfo
{
    final SSP_WEATHER_API api;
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

    public SSP_WEATHER_API$AirQualityInfo(SSP_WEATHER_API api)
    {
        this.api = api;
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
