/*
 * Holds the current conditions for one city: the observation time, live and feel temperatures,
 * humidity and weather text, all as strings that start empty. Getters return whatever was last
 * set, so values read as "" until set and as null only if null was passed in. Humidity and the
 * temperatures are not parsed here.
 */
package com.cn.dormeza.ssp.weather.common.data;

public class RealTimeData {

	private String mCitycode = "";
	private String mCityname = "";
	private String PredictTime = "";
	/**
	 * The live and feel temperatures are independent strings; nothing here derives one from the
	 * other.
	 */
	private String LiveTemp = "";
	private String FeelTemp = "";
	private String Humidity = "";
	private String WeatherPhen = "";

	public String getFeelTemp() {
		return FeelTemp;
	}

	public String getHumidity() {
		return Humidity;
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

	public String getmCitycode() {
		return mCitycode;
	}

	public String getmCityname() {
		return mCityname;
	}

	public void setFeelTemp(String feelTemp) {
		FeelTemp = feelTemp;
	}

	public void setHumidity(String humidity) {
		Humidity = humidity;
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

	public void setmCitycode(String mCitycode) {
		this.mCitycode = mCitycode;
	}

	public void setmCityname(String mCityname) {
		this.mCityname = mCityname;
	}

}
