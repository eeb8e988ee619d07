/*
 * Stores one hourly slot of forecast text: time, temperature, icon, wind, humidity, pressure and
 * description. Every field is a String that starts as "" and is replaced wholesale by its setter
 * with no checks, so numeric-looking values such as the temperature stay unparsed text here.
 */
package com.cn.dormeza.ssp.weather.bean;

public final class HourlyForecast {
    /**
     * hourlyTime is kept as given; nothing in this class orders or validates slots, so putting
     * hours in sequence is up to whoever builds the list.
     */
    private String hourlyTime = "";
    private String hourlyTemp = "";
    private String hourlyIcon = "";
    private String hourlyWind = "";
    private String hourlyHumidity = "";
    private String hourlyPressure = "";
    private String hourlyDesc = "";
    
    public final String getHourlyIcon() { return hourlyIcon; }
    public final void setHourlyIcon(String value) { hourlyIcon = value; }
    public final String getHourlyWind() { return hourlyWind; }
    public final void setHourlyWind(String value) { hourlyWind = value; }
    public final String getHourlyHumidity() { return hourlyHumidity; }
    public final void setHourlyHumidity(String value) { hourlyHumidity = value; }
    public final String getHourlyPressure() { return hourlyPressure; }
    public final void setHourlyPressure(String value) { hourlyPressure = value; }
    public final String getHourlyDesc() { return hourlyDesc; }
    public final void setHourlyDesc(String value) { hourlyDesc = value; }
    public final String getHourlyTime() { return hourlyTime; }
    public final void setHourlyTime(String value) { hourlyTime = value; }
    public final String getHourlyTemp() { return hourlyTemp; }
    public final void setHourlyTemp(String value) { hourlyTemp = value; }
}
