/*
 * Holds a snapshot of current conditions: wind direction and power, weather text, sun times,
 * humidity, pressure, visibility, UV index, air-quality label and AQI, feels-like and dew point
 * temperatures, cloud cover and update time. Unlike DayWeather, every value here, humidity and UV
 * index included, is a String, so the two classes can't share numeric handling without conversion.
 * Each field starts as an empty string and changes only through its setter, which stores the
 * argument unchecked.
 */
package com.cn.dormeza.ssp.weather.model;

public class WeatherDetail {
    private String windDirection = ""; // 风向
    private String windPower = ""; // 风力
    private String weatherText = ""; // 天气实况
    private String sunrise = ""; // 日出
    private String sunset = ""; // 日落
    /**
     * Measurements such as humidity, pressure and visibility are stored as the raw text given to
     * the setter; no unit is added or stripped, so any number and unit in the text stay exactly as
     * the caller wrote them.
     */
    private String humidity = ""; // 湿度
    private String pressure = ""; // 气压
    private String visibility = ""; // 能见度
    private String uvIndex = ""; // 紫外线
    /**
     * The air-quality label and the AQI value are separate fields; nothing keeps them consistent
     * with each other.
     */
    private String airQuality = ""; // 空气质量
    private String aqi = ""; // AQI
    private String feelsLike = ""; // 体感温度
    private String dewPoint = ""; // 露点温度
    private String cloudiness = ""; // 云量
    /**
     * Update time is plain text; no parsing or ordering by time happens here.
     */
    private String updateTime = ""; // 更新时间

    public String getWeatherText() {
        return weatherText;
    }

    public void setWeatherText(String weatherText) {
        this.weatherText = weatherText;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public String getWindPower() {
        return windPower;
    }

    public void setWindPower(String windPower) {
        this.windPower = windPower;
    }

    public String getSunrise() {
        return sunrise;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getUvIndex() {
        return uvIndex;
    }

    public void setUvIndex(String uvIndex) {
        this.uvIndex = uvIndex;
    }

    public String getAirQuality() {
        return airQuality;
    }

    public void setAirQuality(String airQuality) {
        this.airQuality = airQuality;
    }

    public String getAqi() {
        return aqi;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    public String getFeelsLike() {
        return feelsLike;
    }

    public void setFeelsLike(String feelsLike) {
        this.feelsLike = feelsLike;
    }

    public String getDewPoint() {
        return dewPoint;
    }

    public void setDewPoint(String dewPoint) {
        this.dewPoint = dewPoint;
    }

    public String getCloudiness() {
        return cloudiness;
    }

    public void setCloudiness(String cloudiness) {
        this.cloudiness = cloudiness;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
