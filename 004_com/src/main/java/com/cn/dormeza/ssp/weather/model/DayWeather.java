/*
 * Carries one day's forecast: date and weekday, day and night weather, temperatures, wind and wind
 * power, an AQI level and label, UV index, sun and moon times, humidity and PM2.5. Getters and
 * setters only read and write their own field; none derives one value from another or validates
 * input. Text fields start as empty strings and the two int fields start at 0.
 */
package com.cn.dormeza.ssp.weather.model;

public class DayWeather {
    private String date = ""; // 日期
    private String week = ""; // 星期
    private String weatherDay = ""; // 白天天气
    private String weatherNight = ""; // 夜间天气
    private String tempHigh = ""; // 最高温度
    private String tempLow = ""; // 最低温度
    private String windDay = ""; // 白天风向
    private String windNight = ""; // 夜间风向
    private String windPowerDay = ""; // 白天风力
    private String windPowerNight = ""; // 夜间风力
    /**
     * The AQI level and its text are independent fields; setting one leaves the other unchanged,
     * so a caller filling this object should set both.
     */
    private String aqiLevel = ""; // 指数（等级）
    private String aqiText = ""; // 指数（文字）
    /**
     * Stored as an int, unlike the text fields, so its default 0 can't be told apart from a real
     * reading of 0.
     */
    private int uvIndex = 0; // 紫外线
    private String sunrise = ""; // 日出
    private String sunset = ""; // 日落
    private String moonrise = ""; // 月出
    private String moonset = ""; // 月落
    /**
     * This text humidity and the int humidity below are separate values that are never synced, so
     * one can be set while the other stays "" or 0.
     */
    private String humidityText = ""; // 湿度（文字）
    /**
     * PM2.5 is text here while UV index and humidity are ints, so numeric use of this value needs
     * a parse by the caller.
     */
    private String pm25 = ""; // PM2.5
    private int humidity = 0; // 湿度

    public String getDate() {
        return date;
    }

    /**
     * Accepts any int, negative or above 100 included; no range is enforced.
     */
    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setUvIndex(int uvIndex) {
        this.uvIndex = uvIndex;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getWeatherDay() {
        return weatherDay;
    }

    public void setWeatherDay(String weatherDay) {
        this.weatherDay = weatherDay;
    }

    public String getWeatherNight() {
        return weatherNight;
    }

    public void setWeatherNight(String weatherNight) {
        this.weatherNight = weatherNight;
    }

    public String getAqiLevel() {
        return aqiLevel;
    }

    public void setAqiLevel(String aqiLevel) {
        this.aqiLevel = aqiLevel;
    }

    public String getAqiText() {
        return aqiText;
    }

    public void setAqiText(String aqiText) {
        this.aqiText = aqiText;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setTempHigh(String tempHigh) {
        this.tempHigh = tempHigh;
    }

    public String getTempHigh() {
        return tempHigh;
    }

    public void setTempLow(String tempLow) {
        this.tempLow = tempLow;
    }

    public String getTempLow() {
        return tempLow;
    }

    public void setWindDay(String windDay) {
        this.windDay = windDay;
    }

    public String getWindDay() {
        return windDay;
    }

    public void setWindNight(String windNight) {
        this.windNight = windNight;
    }

    public String getWindNight() {
        return windNight;
    }

    public void setWindPowerDay(String windPowerDay) {
        this.windPowerDay = windPowerDay;
    }

    public String getWindPowerDay() {
        return windPowerDay;
    }

    public void setWindPowerNight(String windPowerNight) {
        this.windPowerNight = windPowerNight;
    }

    public String getWindPowerNight() {
        return windPowerNight;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public int getUvIndex() {
        return uvIndex;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public String getSunrise() {
        return sunrise;
    }

    public void setMoonrise(String moonrise) {
        this.moonrise = moonrise;
    }

    public String getSunset() {
        return sunset;
    }

    public void setMoonset(String moonset) {
        this.moonset = moonset;
    }

    public String getMoonrise() {
        return moonrise;
    }

    public void setHumidityText(String humidityText) {
        this.humidityText = humidityText;
    }

    public String getMoonset() {
        return moonset;
    }

    public void setPm25(String pm25) {
        this.pm25 = pm25;
    }

    public String getHumidityText() {
        return humidityText;
    }

    public String getPm25() {
        return pm25;
    }
}
