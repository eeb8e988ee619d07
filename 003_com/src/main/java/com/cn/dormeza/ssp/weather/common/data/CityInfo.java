/*
 * Holds a short summary of one city: its code, name, temperature range, weather text, a GPS flag
 * and an Android Drawable for the icon. Unlike the other data classes, the fields have no initial
 * values, so the string getters return null and the flag returns 0 until their setters run. The
 * icon is held as a reference to the Drawable that was passed in.
 */
package com.cn.dormeza.ssp.weather.common.data;

import android.graphics.drawable.Drawable;

public class CityInfo {

	private String cityCode;
	private String cityName;
	private String minTemp;
	private String maxTemp;
	private String weatherCondition;
	/**
	 * An int, not a boolean, so any value passed to the setter is kept.
	 */
	private int isGpsCity;
	/**
	 * Keeps the Drawable object itself; changes made to that object elsewhere show up through the
	 * getter.
	 */
	private Drawable weartherIcon;
	public String getCityCode(){
		return cityCode;
	}
	public String getCityName(){
		return cityName;
	}
	public int getIsGpsCity(){
		return isGpsCity;
	}
	public String getMaxTemp(){
		return maxTemp;
	}
	public String getMinTemp(){
		return minTemp;
	}
	public Drawable getWeartherIcon(){
		return weartherIcon;
	}
	public String getWeatherCondition(){
		return weatherCondition;
	}
	public void setCityCode(String cityCode){
		this.cityCode=cityCode;
	}
	public void setCityName(String cityName){
		this.cityName=cityName;
	}
	public void setIsGpsCity(int isGpsCity){
		this.isGpsCity=isGpsCity;
	}
	public void setMaxTemp(String maxTemp){
		this.maxTemp=maxTemp;
	}
	public void setMinTemp(String minTemp){
		this.minTemp=minTemp;
	}
	public void setWeartherIcon(Drawable weartherIcon){
		this.weartherIcon=weartherIcon;
	}
	public void setWeatherCondition(String weatherCondition){
		this.weatherCondition=weatherCondition;
	}
}
