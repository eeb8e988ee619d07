/*
 * Groups advice texts for one place: dressing, car washing, sport, UV, colds, fishing, travel,
 * makeup, comfort and air, plus a pollutant name and an AQI description. All twelve fields are
 * Strings defaulting to "", and each getter and setter returns or stores the reference unchanged.
 * No tip depends on another, so a partly filled instance still answers every getter, with "" for
 * anything not set.
 */
package com.cn.dormeza.ssp.weather.bean;

public final class LifeIndexInfo {
    /**
     * pollutant and aqiDesc sit beside the tips but are set separately; changing the AQI
     * description does not touch airTip or any other field.
     */
    private String pollutant = "";
    private String aqiDesc = "";
    private String dressTip = "";
    private String carWashTip = "";
    private String sportTip = "";
    private String uvTip = "";
    private String coldTip = "";
    private String fishingTip = "";
    private String travelTip = "";
    private String makeupTip = "";
    private String comfortTip = "";
    private String airTip = "";
    
    public final String getDressTip() { return dressTip; }
    public final void setDressTip(String value) { dressTip = value; }
    public final String getCarWashTip() { return carWashTip; }
    public final void setCarWashTip(String value) { carWashTip = value; }
    public final String getSportTip() { return sportTip; }
    public final void setSportTip(String value) { sportTip = value; }
    public final String getUvTip() { return uvTip; }
    public final void setUvTip(String value) { uvTip = value; }
    public final String getColdTip() { return coldTip; }
    public final void setColdTip(String value) { coldTip = value; }
    public final String getFishingTip() { return fishingTip; }
    public final void setFishingTip(String value) { fishingTip = value; }
    public final String getTravelTip() { return travelTip; }
    public final void setTravelTip(String value) { travelTip = value; }
    public final String getMakeupTip() { return makeupTip; }
    public final void setMakeupTip(String value) { makeupTip = value; }
    public final String getComfortTip() { return comfortTip; }
    public final void setComfortTip(String value) { comfortTip = value; }
    public final String getAirTip() { return airTip; }
    public final void setAirTip(String value) { airTip = value; }
    public final String getPollutant() { return pollutant; }
    public final void setPollutant(String value) { pollutant = value; }
    public final String getAqiDesc() { return aqiDesc; }
    public final void setAqiDesc(String value) { aqiDesc = value; }
}
