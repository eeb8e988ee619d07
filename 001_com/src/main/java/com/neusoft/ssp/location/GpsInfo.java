/*
 * Holds one position report as strings, each starting empty, with plain getters and setters.
 * LocationReporter fills it from an Android Location, and toString formats it for logs.
 */
package com.neusoft.ssp.location;

/**
 * The fields are package-private, so classes in this package can also read them directly.
 */
public class GpsInfo {
	/*车机码*/
	String carId = "";

	/*供应商id*/
	String supplierId = "";
	/*位置时间（毫秒）*/
	String upTime = "";
	/*经度*/
	String lon = "";
	/*纬度*/
	String lat = "";
	/*车辆速度*/
	String speed = "";
	/*车辆偏向角度*/
	String direction = "";
	/* 设备状态 */
	String deviceState = "";
	/*高度*/
	String height = "";
	/* 卫星定位数据*/
	String satelliteData = "";
	/*手机基站信息*/
	String mobileLocation = "";
	/*手机基站状态*/
	String mobileCell = "";

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getSupplierId() {
		return supplierId;
	}

	public void setSupplierId(String supplierId) {
		this.supplierId = supplierId;
	}

	/**
	 * When LocationReporter fills it, this is Long.toString of Location.getTime, i.e. UTC
	 * milliseconds since the epoch.
	 */
	public String getUpTime() {
		return upTime;
	}

	public void setUpTime(String upTime) {
		this.upTime = upTime;
	}

	/**
	 * Longitude in degrees as Double.toString text, so small values can come out in exponent form,
	 * such as 1.0E-4.
	 */
	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	/**
	 * Speed from Location.getSpeed in metres per second, as Float.toString text; it is 0.0 when
	 * the location has no speed.
	 */
	public String getSpeed() {
		return speed;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getDeviceState() {
		return deviceState;
	}

	public void setDeviceState(String deviceState) {
		this.deviceState = deviceState;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getSatelliteData() {
		return satelliteData;
	}

	public void setSatelliteData(String satelliteData) {
		this.satelliteData = satelliteData;
	}

	public String getMobileLocation() {
		return mobileLocation;
	}

	public void setMobileLocation(String mobileLocation) {
		this.mobileLocation = mobileLocation;
	}

	public String getMobileCell() {
		return mobileCell;
	}

	public void setMobileCell(String mobileCell) {
		this.mobileCell = mobileCell;
	}

	/**
	 * The output is labelled GpsInfoAssis and uses carID and supplierID as key names.
	 */
	@Override
	public String toString() {
		return "GpsInfoAssis [carID=" + carId + ", supplierID=" + supplierId + ", upTime=" + upTime + ", lon=" + lon + ", lat=" + lat + ", speed="
				+ speed + ", direction=" + direction + ", deviceState=" + deviceState + ", height=" + height + ", satelliteData=" + satelliteData
				+ ", mobileLocation=" + mobileLocation + ", mobileCell=" + mobileCell + "]";
	}

}
