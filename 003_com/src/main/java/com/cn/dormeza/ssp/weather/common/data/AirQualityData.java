/*
 * Holds one air-quality reading for a city as plain strings, filled through setters and read back
 * through getters with no checks or conversion. Every field starts as an empty string, so a getter
 * returns "" rather than null until a setter is called, and it returns null only if null was
 * passed in. The pollutant amounts and AQI are kept as text, so callers must parse them before
 * doing any arithmetic or comparing values.
 */
package com.cn.dormeza.ssp.weather.common.data;

public class AirQualityData {

	/**
	 * The city code and name identify the reading and are set separately from the measurements, so
	 * a caller must set them itself to match this object to a city.
	 */
	private String mCitycode = "";
	private String mCityname = "";
	private String PredictTime = "";       //发布时间
	private String PM_25 = "";        //PM2.5值
	private String AQI = "";          //AQI
	private String PM_10 = "";        //PM10值
	private String SO2 = "";          //二氧化硫
	private String NO2 = "";          //二氧化氮
	private String CO = "";           //一氧化碳
	private String O3 = "";           //臭氧
	/**
	 * The grade, colour, effect and advice are text in their own fields; nothing here derives them
	 * from the AQI value, so they can disagree with it if set that way.
	 */
	private String POLLUTE_GRADE = "";    //污染等级
	private String GRADE_COLOR = "";      //指数等级颜色
	private String EFFECT = "";           //对健康的影响
	private String ADVISE = "";           //操作建议
	private String AQI_RANK = "";         //AQI指数
	public String getADVISE() {
		return ADVISE;
	}
	public String getAQI() {
		return AQI;
	}
	public String getAQI_RANK() {
		return AQI_RANK;
	}
	public String getCO() {
		return CO;
	}
	public String getEFFECT() {
		return EFFECT;
	}
	public String getGRADE_COLOR() {
		return GRADE_COLOR;
	}
	public String getNO2() {
		return NO2;
	}
	public String getO3() {
		return O3;
	}
	public String getPM_10() {
		return PM_10;
	}
	public String getPM_25() {
		return PM_25;
	}
	public String getPOLLUTE_GRADE() {
		return POLLUTE_GRADE;
	}
	public String getPredictTime() {
		return PredictTime;
	}
	public String getSO2() {
		return SO2;
	}
	public String getmCitycode() {
		return mCitycode;
	}
	public String getmCityname() {
		return mCityname;
	}
	/**
	 * Like every setter here, this overwrites the field with the argument as given, without
	 * trimming, validating or rejecting null.
	 */
	public void setADVISE(String aDVISE) {
		ADVISE = aDVISE;
	}
	public void setAQI(String aQI) {
		AQI = aQI;
	}
	public void setAQI_RANK(String aQIRank) {
		AQI_RANK = aQIRank;
	}
	public void setCO(String cO) {
		CO = cO;
	}
	public void setEFFECT(String eFFECT) {
		EFFECT = eFFECT;
	}
	public void setGRADE_COLOR(String gRADECOLOR) {
		GRADE_COLOR = gRADECOLOR;
	}
	public void setNO2(String nO2) {
		NO2 = nO2;
	}
	public void setO3(String o3) {
		O3 = o3;
	}
	public void setPM_10(String pMCODE) {
		PM_10 = pMCODE;
	}
	public void setPM_25(String pM25) {
		PM_25 = pM25;
	}
	public void setPOLLUTE_GRADE(String pOLLUTEGRADE) {
		POLLUTE_GRADE = pOLLUTEGRADE;
	}
	public void setPredictTime(String predictTime) {
		PredictTime = predictTime;
	}
	public void setSO2(String sO2) {
		SO2 = sO2;
	}
	public void setmCitycode(String mCitycode) {
		this.mCitycode = mCitycode;
	}
	public void setmCityname(String mCityname) {
		this.mCityname = mCityname;
	}
	
	
}
