package com.neusoft.weather.bean;

/**
 * Plain holder for an air quality value and its rank at one position and time; nothing is
 * validated.
 */
public class AQI_Info {

	private String positionName;
	private String time;
	/**
	 * An int field defaults to 0, so an unset value cannot be told apart from a real zero.
	 */
	private int aqi;
	private int aqi_rank;
	
	/**
	 * @return the aqi
	 */
	public int getAqi() {
		return aqi;
	}
	/**
	 * @return the aqi_rank
	 */
	public int getAqi_rank() {
		return aqi_rank;
	}
	/**
	 * @return the positionName
	 */
	public String getPositionName() {
		return positionName;
	}
	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}
	/**
	 * @param aqi the aqi to set
	 */
	public void setAqi(int aqi) {
		this.aqi = aqi;
	}
	/**
	 * @param aqi_rank the aqi_rank to set
	 */
	public void setAqi_rank(int aqi_rank) {
		this.aqi_rank = aqi_rank;
	}
	/**
	 * @param positionName the positionName to set
	 */
	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}
	/**
	 * @param time the time to set
	 */
	public void setTime(String time) {
		this.time = time;
	}
	
	
}
