/*
 * String holder for an ip together with vehicle factory name, vehicle type and app id, read and
 * written through plain accessors. Every field starts as "", and the no-argument constructor keeps
 * those defaults.
 */
package com.neusoft.ssp.downloadfile.bean;

/**
 * 
 * @ClassName: UrlEntity
 * @Description: 访问URL地址时，所需的参数包括厂家，车型，App id
 */
public class UrlEntity {

	// url地址
	private String ip = "";

	/*********************** 以下为url拼写参数 ***********************/

	// 车厂名
	private String vehicleFactoryName = "";

	// 车型代码
	private String vehicleType = "";

	// applicationid
	private String appId = "";

	public UrlEntity() {
	}


	/**
	 * Stores the four arguments exactly as given, so passing null replaces the "" default with
	 * null. Only objects built with the empty constructor, or whose setters are never given null,
	 * keep non-null values.
	 */
	public UrlEntity(String ip, String vehicleFactoryName, String vehicleType, String appId) {
		super();
		this.ip = ip;
		this.vehicleFactoryName = vehicleFactoryName;
		this.vehicleType = vehicleType;
		this.appId = appId;
	}


	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getVehicleFactoryName() {
		return vehicleFactoryName;
	}

	public void setVehicleFactoryName(String vehicleFactoryName) {
		this.vehicleFactoryName = vehicleFactoryName;
	}

	public String getVehicleType() {
		return vehicleType;
	}

	public void setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
	}

}
