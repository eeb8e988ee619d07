package com.neusoft.ssp.api;

/**
 * One forecast day. Numeric fields default to -1, so any field left unset is sent as -1.
 */
public class SSP_WEATHER_API$SixWeahterData
{
    final SSP_WEATHER_API api;
    public String date;
    public String week;
    public int maxTemp;
    public int minTemp;
    public int dayId;
    public int nightId;
    public String windPower;
    public String windDirection;

    public SSP_WEATHER_API$SixWeahterData(SSP_WEATHER_API api)
    {
        this.api = api;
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
