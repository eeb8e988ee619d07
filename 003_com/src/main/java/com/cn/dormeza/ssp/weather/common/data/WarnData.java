/*
 * Holds one weather warning linked to a city code: the update time, status, issuing city, grade,
 * title and content, all strings that start empty. Unlike the other data classes it has no
 * city-name field, so the city code is the only link back to a city. Each value is stored and
 * returned as given.
 */
package com.cn.dormeza.ssp.weather.common.data;

public class WarnData {

	private String mCitycode = "";
	private String PredictTime = ""; //更新时间
	/**
	 * The status is free text; nothing here checks it against the grade, title or content.
	 */
	private String warnStatus="";   //预警状态
	/**
	 * The issuing city is a name stored apart from mCitycode, and the two are not checked against
	 * each other.
	 */
	private String warnCity="";   //发布预警的地市
	private String warnGrade="";  //预警级别
	private String warnTitle="";  //预警标题
	private String warnContent="";  //预警内容
	public String getPredictTime() {
		return PredictTime;
	}
	public String getWarnCity() {
		return warnCity;
	}
	public String getWarnContent() {
		return warnContent;
	}
	public String getWarnGrade() {
		return warnGrade;
	}
	public String getWarnStatus() {
		return warnStatus;
	}
	public String getWarnTitle() {
		return warnTitle;
	}
	public String getmCitycode() {
		return mCitycode;
	}
	public void setPredictTime(String predictTime) {
		PredictTime = predictTime;
	}
	public void setWarnCity(String warnCity) {
		this.warnCity = warnCity;
	}
	public void setWarnContent(String warnContent) {
		this.warnContent = warnContent;
	}
	public void setWarnGrade(String warnGrade) {
		this.warnGrade = warnGrade;
	}
	public void setWarnStatus(String warnStatus) {
		this.warnStatus = warnStatus;
	}
	public void setWarnTitle(String warnTitle) {
		this.warnTitle = warnTitle;
	}
	public void setmCitycode(String mCitycode) {
		this.mCitycode = mCitycode;
	}
	
	
	
}
