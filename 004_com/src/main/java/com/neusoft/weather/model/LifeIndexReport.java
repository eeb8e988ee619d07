package com.neusoft.weather.model;

/** The life indices of a station. */
public class LifeIndexReport {
	private String stationName;
	private String reportTime;
	private String dressing;
	private String fishing;
	private String cold;
	private String drying;
	private String makeup;
	private String ultraviolet;
	private String carWash;
	private String sport;
	private String umbrella;

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public String getReportTime() {
		return reportTime;
	}

	public void setReportTime(String reportTime) {
		this.reportTime = reportTime;
	}

	public String getDressing() {
		return dressing;
	}

	public void setDressing(String dressing) {
		this.dressing = dressing;
	}

	public String getFishing() {
		return fishing;
	}

	public void setFishing(String fishing) {
		this.fishing = fishing;
	}

	public String getCold() {
		return cold;
	}

	public void setCold(String cold) {
		this.cold = cold;
	}

	public String getDrying() {
		return drying;
	}

	public void setDrying(String drying) {
		this.drying = drying;
	}

	public String getMakeup() {
		return makeup;
	}

	public void setMakeup(String makeup) {
		this.makeup = makeup;
	}

	public String getUltraviolet() {
		return ultraviolet;
	}

	public void setUltraviolet(String ultraviolet) {
		this.ultraviolet = ultraviolet;
	}

	public String getCarWash() {
		return carWash;
	}

	public void setCarWash(String carWash) {
		this.carWash = carWash;
	}

	public String getSport() {
		return sport;
	}

	public void setSport(String sport) {
		this.sport = sport;
	}

	public String getUmbrella() {
		return umbrella;
	}

	public void setUmbrella(String umbrella) {
		this.umbrella = umbrella;
	}
}
