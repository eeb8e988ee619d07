package com.neusoft.weather.bean;

/**
 * Current conditions at a named place; the temperature is an int, while the felt temperature is a
 * double.
 */
public class WeatherInfo {
	
	private String time;
	private double feeltemp;
	/**
	 * Numeric fields default to 0 until set, so a missing reading looks the same as a real zero.
	 */
	private int humidity;
	private String name;
	private int temperature;
	private String weatherPhen;
	
	/**
	 * @return the feeltemp
	 */
	public double getFeeltemp() {
		return feeltemp;
	}
	/**
	 * @return the humidity
	 */
	public int getHumidity() {
		return humidity;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @return the temperature
	 */
	public int getTemperature() {
		return temperature;
	}
	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}
	/**
	 * @return the weatherPhen
	 */
	public String getWeatherPhen() {
		return weatherPhen;
	}
	/**
	 * @param feeltemp the feeltemp to set
	 */
	public void setFeeltemp(double feeltemp) {
		this.feeltemp = feeltemp;
	}
	/**
	 * @param humidity the humidity to set
	 */
	public void setHumidity(int humidity) {
		this.humidity = humidity;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @param temperature the temperature to set
	 */
	public void setTemperature(int temperature) {
		this.temperature = temperature;
	}
	/**
	 * @param time the time to set
	 */
	public void setTime(String time) {
		this.time = time;
	}
	/**
	 * @param weatherPhen the weatherPhen to set
	 */
	public void setWeatherPhen(String weatherPhen) {
		this.weatherPhen = weatherPhen;
	}
	

}
