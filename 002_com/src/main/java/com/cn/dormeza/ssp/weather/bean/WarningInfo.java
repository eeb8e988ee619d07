/*
 * Holds one weather alarm as seven independent Strings: title, level, type, content, time, icon
 * and source. Each starts as "" and is overwritten by its setter without checks, so alarmLevel and
 * alarmTime are free text here, and any ranking by level or sorting by time must be done by the
 * caller after parsing.
 */
package com.cn.dormeza.ssp.weather.bean;

public final class WarningInfo {
    private String alarmTitle = "";
    private String alarmLevel = "";
    private String alarmType = "";
    private String alarmContent = "";
    private String alarmTime = "";
    private String alarmIcon = "";
    private String alarmSource = "";
    
    public final String getAlarmLevel() { return alarmLevel; }
    public final void setAlarmLevel(String value) { alarmLevel = value; }
    public final String getAlarmTitle() { return alarmTitle; }
    public final void setAlarmTitle(String value) { alarmTitle = value; }
    public final String getAlarmType() { return alarmType; }
    public final void setAlarmType(String value) { alarmType = value; }
    public final String getAlarmContent() { return alarmContent; }
    public final void setAlarmContent(String value) { alarmContent = value; }
    public final String getAlarmTime() { return alarmTime; }
    public final void setAlarmTime(String value) { alarmTime = value; }
    public final String getAlarmIcon() { return alarmIcon; }
    public final void setAlarmIcon(String value) { alarmIcon = value; }
    public final String getAlarmSource() { return alarmSource; }
    public final void setAlarmSource(String value) { alarmSource = value; }
}
