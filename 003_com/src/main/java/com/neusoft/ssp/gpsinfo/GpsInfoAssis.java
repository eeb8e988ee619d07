/*
 * Holds one location report as strings, each defaulting to empty rather than null. It has getters,
 * setters and a toString that lists every field in declaration order. printGpsLocation fills it
 * from an Android Location, converting numbers with Long, Double and Float toString.
 */
package com.neusoft.ssp.gpsinfo;

public class GpsInfoAssis {
	/*------------ 设备信息  ------------*/
	String carID = "";   		//车唯一标识码
	
	/*-----------供应商信息------------*/
	String supplierID = "";		//供应商标识

	/**
	 * Fields have package access, so classes in this package can read or write them directly as
	 * well as through the setters. upTime receives Location.getTime(), milliseconds since the
	 * epoch, as decimal text.
	 */
	String upTime = "";			//更新时间
	
	/*-----------通用位置信息------------*/
	String lon = "";				//经度
	String lat = "";				//纬度
	/**
	 * Speed and direction come from getSpeed and getBearing as float text, such as "12.5". Android
	 * reports these in metres per second and in degrees.
	 */
	String speed = "";			//速度
	String direction = "";		//方向
	String deviceState = "";		//设备状态
	
	/*-----------特定位置数据------------*/
	String height = "";			//海拔
	/**
	 * printGpsLocation always sets this field and the two base-station fields to empty.
	 */
	String satelliteData = "";	//卫星数据
	
	/*-----------基站位置------------*/
	String mobileLocation = "";	//基站位置（LAC/CID/MNC/MCC）
	String mobileCell = "";		//相邻基站信息（LAC/CID/MNC/MCC）
	
	public String getCarID() {
		return carID;
	}
	public String getDeviceState() {
		return deviceState;
	}
	public String getDirection() {
		return direction;
	}
	public String getHeight() {
		return height;
	}
	public String getLat() {
		return lat;
	}
	public String getLon() {
		return lon;
	}
	public String getMobileCell() {
		return mobileCell;
	}
	public String getMobileLocation() {
		return mobileLocation;
	}
	public String getSatelliteData() {
		return satelliteData;
	}
	public String getSpeed() {
		return speed;
	}
	public String getSupplierID() {
		return supplierID;
	}
	public String getUpTime() {
		return upTime;
	}
	public void setCarID(String carID) {
		this.carID = carID;
	}
	public void setDeviceState(String deviceState) {
		this.deviceState = deviceState;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public void setLon(String lon) {
		this.lon = lon;
	}
	public void setMobileCell(String mobileCell) {
		this.mobileCell = mobileCell;
	}
	public void setMobileLocation(String mobileLocation) {
		this.mobileLocation = mobileLocation;
	}
	public void setSatelliteData(String satelliteData) {
		this.satelliteData = satelliteData;
	}
	public void setSpeed(String speed) {
		this.speed = speed;
	}
	public void setSupplierID(String supplierID) {
		this.supplierID = supplierID;
	}
	public void setUpTime(String upTime) {
		this.upTime = upTime;
	}
	@Override
	public String toString() {
		return "GpsInfoAssis [carID=" + carID + ", supplierID=" + supplierID
				+ ", upTime=" + upTime + ", lon=" + lon + ", lat=" + lat
				+ ", speed=" + speed + ", direction=" + direction
				+ ", deviceState=" + deviceState + ", height=" + height
				+ ", satelliteData=" + satelliteData + ", mobileLocation="
				+ mobileLocation + ", mobileCell=" + mobileCell + "]";
	}
	
}
