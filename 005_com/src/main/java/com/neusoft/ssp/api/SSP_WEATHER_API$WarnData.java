package com.neusoft.ssp.api;

/**
 * Plain holder for one weather warning; every field starts as an empty string, so readers never
 * see null unless a caller assigns it.
 */
public class SSP_WEATHER_API$WarnData {
    final SSP_WEATHER_API owner;
    
    /**
     * The owning API instance is kept only so this holder stays tied to it; no field is filled
     * from it here.
     */
    public SSP_WEATHER_API$WarnData(SSP_WEATHER_API api) {
        owner = api;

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
