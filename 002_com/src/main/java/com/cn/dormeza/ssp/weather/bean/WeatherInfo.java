/*
 * Describes one city's weather for a single date as fifteen String fields: city name and code,
 * date and weekday, high and low temperature, weather type, wind direction and level, humidity,
 * sunrise and sunset, PM2.5, AQI level and update time. Fields start as "" and setters overwrite
 * them with whatever they are given, null included, so getters return "" only until a caller
 * stores something else. Nothing links fields together: setting date does not recompute weekday,
 * and highTemp is never checked against lowTemp.
 */
package com.cn.dormeza.ssp.weather.bean;

public final class WeatherInfo {
    private String cityName = "";
    /**
     * cityCode is stored as text, so leading zeros survive: "0101" stays "0101" here, whereas
     * Integer.parseInt would turn it into 101.
     */
    private String cityCode = "";
    private String date = "";
    private String weekday = "";
    private String highTemp = "";
    private String lowTemp = "";
    private String weatherType = "";
    private String windDirection = "";
    private String windLevel = "";
    private String humidity = "";
    private String sunrise = "";
    private String sunset = "";
    private String pm25 = "";
    private String aqiLevel = "";
    /**
     * updateTime is independent of date; nothing here compares them, so an old update time can sit
     * beside a newer date.
     */
    private String updateTime = "";

    public final String getDate() {
        return date;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final String getCityName() {
        return cityName;
    }

    public final void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public final String getCityCode() {
        return cityCode;
    }

    public final void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public final String getWeekday() {
        return weekday;
    }

    public final void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public final String getHighTemp() {
        return highTemp;
    }

    public final void setHighTemp(String highTemp) {
        this.highTemp = highTemp;
    }

    public final String getLowTemp() {
        return lowTemp;
    }

    public final void setLowTemp(String lowTemp) {
        this.lowTemp = lowTemp;
    }

    public final String getWeatherType() {
        return weatherType;
    }

    public final void setWeatherType(String weatherType) {
        this.weatherType = weatherType;
    }

    public final String getWindDirection() {
        return windDirection;
    }

    public final void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public final String getWindLevel() {
        return windLevel;
    }

    public final void setWindLevel(String windLevel) {
        this.windLevel = windLevel;
    }

    public final String getHumidity() {
        return humidity;
    }

    public final void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public final String getSunrise() {
        return sunrise;
    }

    public final void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public final String getSunset() {
        return sunset;
    }

    public final void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public final String getPm25() {
        return pm25;
    }

    public final void setPm25(String pm25) {
        this.pm25 = pm25;
    }

    public final String getAqiLevel() {
        return aqiLevel;
    }

    public final void setAqiLevel(String aqiLevel) {
        this.aqiLevel = aqiLevel;
    }

    public final String getUpdateTime() {
        return updateTime;
    }

    public final void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
