/*
 * Holds the display data for one city card as strings plus two int flags, filled through setters
 * and read back through getters with no logic between them. The string fields start as empty
 * strings and the int fields start at 0, so an object that was never filled still returns non-null
 * values and zero flags. Temperatures, the date, sunrise and sunset are stored as text, so any
 * parsing or formatting has to happen outside this class. Location fields, weather fields and
 * calendar fields all sit in one flat object.
 */
package com.cn.dormeza.ssp.weather.common.data;

public class CityCardData {

	/**
	 * The city code is the only key field; the city, district and province names are separate
	 * strings that nothing here checks against one another.
	 */
	private String mCitycode = "";
	private String mCityname = "";
	private String mDistrictname = "";
	private String mProvincename = "";
	/**
	 * The weather, wind power and wind direction fields come in pairs with M-D and M-N prefixes,
	 * and each one is set and read on its own.
	 */
	private String mDWeatherPhen = "";
	private String mNWeatherPhen = "";
	private String mDWindPower = "";
	private String mNWindPower = "";
	private String mDWindDirection = "";
	private String mNWindDirection = "";
	/**
	 * The max and min temperatures are strings, so comparing them compares text; nothing here
	 * keeps max above min.
	 */
	private String maxTemp = "";
	private String minTemp = "";
	/**
	 * An int that starts at 0 and is stored as passed in; the class does not limit its range.
	 */
	private int IsWitchDay = 0;
	private String Date = "";
	private String Holiday = "";
	private String TraditionCalendar = "";
	private String Week = "";
	private String SunRise = "";
	private String SunSet = "";
	/**
	 * An int flag rather than a boolean, so any int value can be stored; code that reads it has to
	 * decide which values count as set.
	 */
	private int IsGPSCity = 0;
	public String getDate() {
		return Date;
	}
	public String getHoliday() {
		return Holiday;
	}
	public int getIsGPSCity() {
		return IsGPSCity;
	}
	public int getIsWitchDay() {
		return IsWitchDay;
	}
	public String getMaxTemp() {
		return maxTemp;
	}
	public String getMinTemp() {
		return minTemp;
	}
	public String getSunRise() {
		return SunRise;
	}
	public String getSunSet() {
		return SunSet;
	}
	public String getTraditionCalendar() {
		return TraditionCalendar;
	}
	public String getWeek() {
		return Week;
	}
	public String getmCitycode() {
		return mCitycode;
	}
	public String getmCityname() {
		return mCityname;
	}
	public String getmDWeatherPhen() {
		return mDWeatherPhen;
	}
	public String getmDWindDirection() {
		return mDWindDirection;
	}
	public String getmDWindPower() {
		return mDWindPower;
	}
	public String getmDistrictname() {
		return mDistrictname;
	}
	public String getmNWeatherPhen() {
		return mNWeatherPhen;
	}
	public String getmNWindDirection() {
		return mNWindDirection;
	}
	public String getmNWindPower() {
		return mNWindPower;
	}
	public String getmProvincename() {
		return mProvincename;
	}
	/**
	 * Setters replace the stored value with the argument as given, null included, so a later
	 * getter can return null even though the field started as "".
	 */
	public void setDate(String date) {
		Date = date;
	}
	public void setHoliday(String holiday) {
		Holiday = holiday;
	}
	public void setIsGPSCity(int isGPSCity) {
		IsGPSCity = isGPSCity;
	}
	public void setIsWitchDay(int isWitchDay) {
		IsWitchDay = isWitchDay;
	}
	public void setMaxTemp(String maxTemp) {
		this.maxTemp = maxTemp;
	}
	public void setMinTemp(String minTemp) {
		this.minTemp = minTemp;
	}
	public void setSunRise(String sunRise) {
		SunRise = sunRise;
	}
	public void setSunSet(String sunSet) {
		SunSet = sunSet;
	}
	public void setTraditionCalendar(String traditionCalendar) {
		TraditionCalendar = traditionCalendar;
	}
	public void setWeek(String week) {
		Week = week;
	}
	public void setmCitycode(String mCitycode) {
		this.mCitycode = mCitycode;
	}
	public void setmCityname(String mCityname) {
		this.mCityname = mCityname;
	}
	public void setmDWeatherPhen(String mDWeatherPhen) {
		this.mDWeatherPhen = mDWeatherPhen;
	}
	public void setmDWindDirection(String mDWindDirection) {
		this.mDWindDirection = mDWindDirection;
	}
	public void setmDWindPower(String mDWindPower) {
		this.mDWindPower = mDWindPower;
	}
	public void setmDistrictname(String mDistrictname) {
		this.mDistrictname = mDistrictname;
	}
	public void setmNWeatherPhen(String mNWeatherPhen) {
		this.mNWeatherPhen = mNWeatherPhen;
	}
	public void setmNWindDirection(String mNWindDirection) {
		this.mNWindDirection = mNWindDirection;
	}
	public void setmNWindPower(String mNWindPower) {
		this.mNWindPower = mNWindPower;
	}
	public void setmProvincename(String mProvincename) {
		this.mProvincename = mProvincename;
	}

}
