/*
 * Holds one forecast day as text: date, weekday, condition code, weather phrase, high and low
 * temperature and wind. All fields default to an empty string and change only through setters,
 * which store the given value as is.
 */
package com.cn.dormeza.ssp.weather.model;

public class ForecastDay {
    private String dateTime = ""; // 日期
    private String weekDay = ""; // 星期
    /**
     * Kept as a String, so the empty default and any leading zeros survive; numeric comparison
     * requires parsing first.
     */
    private String conditionCode = ""; // 天气代码
    private String weather = ""; // 天气现象
    /**
     * High and low are separate text values; nothing checks that the high is at least the low.
     */
    private String high = ""; // 最高气温
    private String low = ""; // 最低气温
    private String wind = ""; // 风力

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getConditionCode() {
        return conditionCode;
    }

    public void setConditionCode(String conditionCode) {
        this.conditionCode = conditionCode;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }
}
