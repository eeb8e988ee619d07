/*
 * Holds one day's display values as plain mutable text: temperature and wind descriptions, a date
 * label, sun and moon times and an image URL, plus an int page count. No field is derived from
 * another, and each setter just replaces its own field, so the object is only as consistent as the
 * code that fills it.
 */
package com.cn.dormeza.ssp.weather.bean;

public final class DayForecast {
    private String tempDesc = "";
    private String windDesc = "";
    private String dateText = "";
    private String sunTime = "";
    private String moonTime = "";
    private String imageUrl = "";
    /**
     * pageCount starts at 0 and changes only through setPageCount.
     */
    private int pageCount = 0;
    
    public final String getDateText() { return dateText; }
    public final void setDateText(String value) { dateText = value; }
    public final String getSunTime() { return sunTime; }
    public final void setSunTime(String value) { sunTime = value; }
    public final String getMoonTime() { return moonTime; }
    public final void setMoonTime(String value) { moonTime = value; }
    public final String getImageUrl() { return imageUrl; }
    public final void setImageUrl(String value) { imageUrl = value; }
    public final String getTempDesc() { return tempDesc; }
    public final void setTempDesc(String value) { tempDesc = value; }
    public final String getWindDesc() { return windDesc; }
    public final void setWindDesc(String value) { windDesc = value; }
    public final void setPageCount(int value) { pageCount = value; }
}
