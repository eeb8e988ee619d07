/*
 * Holds one set of lifestyle indices for a city at one forecast time, along with the city code and
 * name. There are nine index fields, each a string that starts empty, and each is set and read on
 * its own through plain getters and setters. Nothing here parses or checks the index values, so
 * any text a caller supplies, null included, is stored and returned unchanged.
 */
package com.cn.dormeza.ssp.weather.common.data;

public class NineIndexData {

	private String mCitycode = "";
	private String mCityname = "";
	/**
	 * The forecast time is stored next to the indices but is not tied to them; a caller that
	 * updates the indices must also update this field or it will describe older data.
	 */
	private String PredictTime = "";
	private String DressIndex = "";
	private String FishIndex = "";
	private String ColdIndex = "";
	private String DryingIndex = "";
	private String MakeupIndex = "";
	/**
	 * The field name is spelled UvIntendsityIndex, and its getter and setter match that spelling
	 * exactly, so callers must use that name.
	 */
	private String UvIntendsityIndex = "";
	private String CarWashIndex = "";
	private String SportsIndex = "";
	private String UmbrellaIndex = "";

	public String getCarWashIndex() {
		return CarWashIndex;
	}

	public String getColdIndex() {
		return ColdIndex;
	}

	public String getDressIndex() {
		return DressIndex;
	}

	public String getDryingIndex() {
		return DryingIndex;
	}

	public String getFishIndex() {
		return FishIndex;
	}

	public String getMakeupIndex() {
		return MakeupIndex;
	}

	public String getPredictTime() {
		return PredictTime;
	}

	public String getSportsIndex() {
		return SportsIndex;
	}

	public String getUmbrellaIndex() {
		return UmbrellaIndex;
	}

	public String getUvIntendsityIndex() {
		return UvIntendsityIndex;
	}

	public String getmCitycode() {
		return mCitycode;
	}

	public String getmCityname() {
		return mCityname;
	}

	/**
	 * Each setter overwrites a single index and leaves the other eight as they were, so a partial
	 * update mixes new and old values.
	 */
	public void setCarWashIndex(String carWashIndex) {
		CarWashIndex = carWashIndex;
	}

	public void setColdIndex(String coldIndex) {
		ColdIndex = coldIndex;
	}

	public void setDressIndex(String dressIndex) {
		DressIndex = dressIndex;
	}

	public void setDryingIndex(String dryingIndex) {
		DryingIndex = dryingIndex;
	}

	public void setFishIndex(String fishIndex) {
		FishIndex = fishIndex;
	}

	public void setMakeupIndex(String makeupIndex) {
		MakeupIndex = makeupIndex;
	}

	public void setPredictTime(String predictTime) {
		PredictTime = predictTime;
	}

	public void setSportsIndex(String sportsIndex) {
		SportsIndex = sportsIndex;
	}

	public void setUmbrellaIndex(String umbrellaIndex) {
		UmbrellaIndex = umbrellaIndex;
	}

	public void setUvIntendsityIndex(String uvIntendsityIndex) {
		UvIntendsityIndex = uvIntendsityIndex;
	}

	public void setmCitycode(String mCitycode) {
		this.mCitycode = mCitycode;
	}

	public void setmCityname(String mCityname) {
		this.mCityname = mCityname;
	}

}
