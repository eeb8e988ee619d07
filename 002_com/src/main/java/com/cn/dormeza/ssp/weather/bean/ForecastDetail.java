/*
 * Carries one forecast day's fields as a flat, mutable record that callers fill through setters
 * and read back through getters. Eighteen fields are Strings that start as "" and two are ints
 * that start at 0, so a fresh instance returns no null until a caller stores one, which no setter
 * rejects. Values are kept exactly as given; nothing here parses temperatures, checks ranges or
 * keeps the high above the low.
 */
package com.cn.dormeza.ssp.weather.bean;

public final class ForecastDetail {
    private String forecastDate = "";
    private String weekDay = "";
    private String weatherDesc = "";
    private String windDesc = "";
    /**
     * tempHigh and tempLow are text, so comparing or averaging them needs parsing by the caller,
     * and "" means the value was never set.
     */
    private String tempHigh = "";
    private String tempLow = "";
    private String windPower = "";
    private String humidity = "";
    private String pressure = "";
    private String visibility = "";
    private String uvIndex = "";
    private String sunrise = "";
    /**
     * aqi is an int whose default 0 cannot be told apart from a stored reading of 0; it is
     * independent of the airQuality string, and setting one never updates the other.
     */
    private int aqi = 0;
    private String sunset = "";
    private String moonrise = "";
    private String moonset = "";
    private String airQuality = "";
    private String pm10 = "";
    private String tip = "";
    /**
     * temperatureCode also defaults to 0; this class attaches no meaning to its values and accepts
     * any int, negatives included.
     */
    private int temperatureCode = 0;
    
    public final String getForecastDate() { return forecastDate; }
    public final void setForecastDate(String value) { forecastDate = value; }
    public final String getWeekDay() { return weekDay; }
    public final void setWeekDay(String value) { weekDay = value; }
    public final String getWeatherDesc() { return weatherDesc; }
    public final void setWeatherDesc(String value) { weatherDesc = value; }
    public final String getWindDesc() { return windDesc; }
    public final void setWindDesc(String value) { windDesc = value; }
    public final String getUvIndex() { return uvIndex; }
    public final void setUvIndex(String value) { uvIndex = value; }
    public final String getSunrise() { return sunrise; }
    public final void setSunrise(String value) { sunrise = value; }
    public final int getTemperatureCode() { return temperatureCode; }
    public final void setTemperatureCode(int value) { temperatureCode = value; }
    public final String getTempHigh() { return tempHigh; }
    public final void setTempHigh(String value) { tempHigh = value; }
    public final String getTempLow() { return tempLow; }
    public final void setTempLow(String value) { tempLow = value; }
    public final String getWindPower() { return windPower; }
    public final void setWindPower(String value) { windPower = value; }
    public final String getHumidity() { return humidity; }
    public final void setHumidity(String value) { humidity = value; }
    public final String getPressure() { return pressure; }
    public final void setPressure(String value) { pressure = value; }
    public final String getVisibility() { return visibility; }
    public final void setVisibility(String value) { visibility = value; }
    public final int getAqi() { return aqi; }
    public final void setAqi(int value) { aqi = value; }
    public final String getSunset() { return sunset; }
    public final void setSunset(String value) { sunset = value; }
    public final String getMoonrise() { return moonrise; }
    public final void setMoonrise(String value) { moonrise = value; }
    public final String getMoonset() { return moonset; }
    public final void setMoonset(String value) { moonset = value; }
    public final String getAirQuality() { return airQuality; }
    public final void setAirQuality(String value) { airQuality = value; }
    public final String getPm10() { return pm10; }
    public final void setPm10(String value) { pm10 = value; }
    public final String getTip() { return tip; }
    public final void setTip(String value) { tip = value; }
}
