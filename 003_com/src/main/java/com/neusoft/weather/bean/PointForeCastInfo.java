package com.neusoft.weather.bean;

/**
 * One point in a forecast series: time, temperature and felt temperature, with an optional weather
 * text.
 */
public class PointForeCastInfo {

	private String time;
	private double temperature;
	private double feelsLike;
	private String weather_phen;
	
	
	
	/**
	 * The empty constructor leaves time and weather_phen null and both temperatures at 0.0.
	 */
	public PointForeCastInfo(){}
	
	
	/**
	 * weather_phen is not taken here and stays null until its setter is called.
	 */
	public PointForeCastInfo(String time, double temperature, double feelsLike) {
		super();
		this.time = time;
		this.temperature = temperature;
		this.feelsLike = feelsLike;
	}


	/**
	 * @return the feelsLike
	 */
	public double getFeelsLike() {
		return feelsLike;
	}
	
	
	/**
	 * @return the temperature
	 */
	public double getTemperature() {
		return temperature;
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
	 * @param feelsLike the feelsLike to set
	 */
	public void setFeelsLike(double feelsLike) {
		this.feelsLike = feelsLike;
	}
	
	/**
	 * @param temperature the temperature to set
	 */
	public void setTemperature(double temperature) {
		this.temperature = temperature;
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
}
