package com.neusoft.ssp.api;

/**
 * Nine index/tip pairs. Fields default to "" rather than null, so an unset pair is still encoded
 * as two strings.
 */
public class SSP_WEATHER_API$IndexInfo
{
    final SSP_WEATHER_API api;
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

    public SSP_WEATHER_API$IndexInfo(SSP_WEATHER_API api)
    {
        this.api = api;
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
