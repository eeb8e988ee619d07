package com.neusoft.ssp.api;

/**
 * Holder for one day's weather detail. All eleven string fields start empty rather than null, so
 * display code can use them without null checks.
 */
public class SSP_WEATHER_API$WeatherDetailData {
    final SSP_WEATHER_API owner;

    public SSP_WEATHER_API$WeatherDetailData(SSP_WEATHER_API api) {
        owner = api;
        
        // Field names such as publisTime and discribe are spelled as declared; renaming them
        // breaks any code that sets them by name.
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
