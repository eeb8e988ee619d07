/*
 * Holds one air-quality reading as plain text: pollutant concentrations, the AQI value, its
 * quality and level labels, the main pollutant, the publish time and the city name. Every field
 * starts as an empty string and changes only through its setter, so a getter returns "" for
 * anything never set. No setter checks its argument, so null can be stored and returned. Values
 * are kept exactly as given, with no parsing, unit handling or range check.
 */
package com.cn.dormeza.ssp.weather.model;

public class AqiInfo {
    /**
     * Concentrations and the AQI are strings, so comparing or sorting them needs a numeric parse
     * by the caller, and a value such as "" would fail that parse.
     */
    private String pm10 = ""; // PM10浓度
    private String pm25 = ""; // PM2.5浓度
    private String no2 = ""; // 二氧化氮浓度
    private String so2 = ""; // 二氧化硫浓度
    private String co = ""; // 一氧化碳浓度
    private String o3 = ""; // 臭氧浓度
    private String aqi = ""; // AQI指数
    private String primaryPollutant = ""; // 首要污染物
    private String quality = ""; // 空气质量
    private String level = ""; // 级别
    private String publishTime = ""; // 发布时间
    private String cityName = ""; // 城市名称

    public String getNo2() {
        return no2;
    }

    public void setNo2(String no2) {
        this.no2 = no2;
    }

    public String getSo2() {
        return so2;
    }

    public void setSo2(String so2) {
        this.so2 = so2;
    }

    public String getCo() {
        return co;
    }

    public void setCo(String co) {
        this.co = co;
    }

    public String getO3() {
        return o3;
    }

    public void setO3(String o3) {
        this.o3 = o3;
    }

    public String getAqi() {
        return aqi;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    public String getPrimaryPollutant() {
        return primaryPollutant;
    }

    public void setPrimaryPollutant(String primaryPollutant) {
        this.primaryPollutant = primaryPollutant;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPm10() {
        return pm10;
    }

    public void setPm10(String pm10) {
        this.pm10 = pm10;
    }

    public String getPm25() {
        return pm25;
    }

    public void setPm25(String pm25) {
        this.pm25 = pm25;
    }
}
