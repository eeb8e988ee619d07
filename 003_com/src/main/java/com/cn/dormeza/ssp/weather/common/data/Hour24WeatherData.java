/*
 * Holds one hourly forecast entry for a city, with the forecast time, live and feel temperatures
 * and weather text all kept as strings. The strings start empty and WhichHour starts at 0, so an
 * unfilled entry reads as "" and hour 0. Getters and setters pass values through unchanged.
 */
package com.cn.dormeza.ssp.weather.common.data;

public class Hour24WeatherData {

	private String mCitycode = "";
	private String mCityname = "";
	private String PredictTime = "";
	private String LiveTemp = "";
	private String FeelTemp = "";
	private String WeatherPhen = "";
	/**
	 * Starts at 0, so an entry that was never set cannot be told apart from one set to 0; the
	 * setter does not check the range.
	 */
	private int WhichHour = 0;

	public String getFeelTemp() {
		return FeelTemp;
	}

	public String getLiveTemp() {
		return LiveTemp;
	}

	public String getPredictTime() {
		return PredictTime;
	}

	public String getWeatherPhen() {
		return WeatherPhen;
	}

	public int getWhichHour() {
		return WhichHour;
	}

	public String getmCitycode() {
		return mCitycode;
	}

	public String getmCityname() {
		return mCityname;
	}

	public void setFeelTemp(String feelTemp) {
		FeelTemp = feelTemp;
	}

	public void setLiveTemp(String liveTemp) {
		LiveTemp = liveTemp;
	}

	public void setPredictTime(String predictTime) {
		PredictTime = predictTime;
	}

	public void setWeatherPhen(String weatherPhen) {
		WeatherPhen = weatherPhen;
	}

	public void setWhichHour(int whichHour) {
		WhichHour = whichHour;
	}

	public void setmCitycode(String mCitycode) {
		this.mCitycode = mCitycode;
	}

	public void setmCityname(String mCityname) {
		this.mCityname = mCityname;
	}

}
