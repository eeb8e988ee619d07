package com.neusoft.weather.bean;

/**
 * Plain holder for one forecast entry of a city: calendar text, weather, wind and sun times, plus
 * one temperature.
 */
public class CityForeCastInfo {
	
	/**
	 * All text fields are stored exactly as given and start as null until set.
	 */
	private String holiday;
	private String lunar_calendar;
	private String week;
	private String name;
	private String time;
	private String weather_phen;
	private String wind_dir;
	private String wind_power;
	private String time_sun_up;
	private String time_sun_fall;
	/**
	 * Only the temperature is an int; it defaults to 0, so an unset value reads the same as zero
	 * degrees.
	 */
	private int temp;
	
	
	/**
	 * @return the temp
	 */
	public int getTemp() {
		return temp;
	}
	/**
	 * @param temp the temp to set
	 */
	public void setTemp(int temp) {
		this.temp = temp;
	}
	/**
	 * @return the holiday
	 */
	public String getHoliday() {
		return holiday;
	}
	/**
	 * @return the lunar_calendar
	 */
	public String getLunar_calendar() {
		return lunar_calendar;
	}
	/**
	 * @return the week
	 */
	public String getWeek() {
		return week;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}
	
	/**
	 * @return the weather_phen
	 */
	public String getWeather_phen() {
		return weather_phen;
	}
	/**
	 * @return the wind_dir
	 */
	public String getWind_dir() {
		return wind_dir;
	}
	/**
	 * @return the wind_power
	 */
	public String getWind_power() {
		return wind_power;
	}
	/**
	 * @return the time_sun_up
	 */
	public String getTime_sun_up() {
		return time_sun_up;
	}
	/**
	 * @return the time_sun_fall
	 */
	public String getTime_sun_fall() {
		return time_sun_fall;
	}
	/**
	 * @param holiday the holiday to set
	 */
	public void setHoliday(String holiday) {
		this.holiday = holiday;
	}
	/**
	 * @param lunar_calendar the lunar_calendar to set
	 */
	public void setLunar_calendar(String lunar_calendar) {
		this.lunar_calendar = lunar_calendar;
	}
	/**
	 * @param week the week to set
	 */
	public void setWeek(String week) {
		this.week = week;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @param time the time to set
	 */
	public void setTime(String time) {
		this.time = time;
	}
	
	/**
	 * @param weather_phen the weather_phen to set
	 */
	public void setWeather_phen(String weather_phen) {
		this.weather_phen = weather_phen;
	}
	/**
	 * @param wind_dir the wind_dir to set
	 */
	public void setWind_dir(String wind_dir) {
		this.wind_dir = wind_dir;
	}
	/**
	 * @param wind_power the wind_power to set
	 */
	public void setWind_power(String wind_power) {
		this.wind_power = wind_power;
	}
	/**
	 * @param time_sun_up the time_sun_up to set
	 */
	public void setTime_sun_up(String time_sun_up) {
		this.time_sun_up = time_sun_up;
	}
	/**
	 * @param time_sun_fall the time_sun_fall to set
	 */
	public void setTime_sun_fall(String time_sun_fall) {
		this.time_sun_fall = time_sun_fall;
	}

	
}
