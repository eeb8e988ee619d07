/*
 * Holds an ip or domain, vehicle factory name, vehicle type and app id as strings. The no-argument
 * constructor leaves all four as "", while the four-argument constructor and the setters store
 * whatever is passed, null included.
 */
package com.neusoft.ssp.downloadfile.bean;

public class UrlEntity {

	/**服务器地址:IP或域名*/
	private String ip = "";
	
	/**厂商名*/
	private String vehicleFactoryName = "";
	
	/**车型*/
	private String vehicleType = "";
	
	/**HU ID*/
	private String appId = "";
	
	public UrlEntity() {
		super();
	}
	
	/**
	 * Takes its arguments in the order ip, factory name, vehicle type, app id; all four are
	 * Strings, so swapped arguments still compile.
	 */
	public UrlEntity(String ip, String vehicleFactoryName,
			String vehicleType, String appId) {
		super();
		this.ip = ip;
		this.vehicleFactoryName = vehicleFactoryName;
		this.vehicleType = vehicleType;
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}

	public String getIp() {
		return ip;
	}

	public String getVehicleFactoryName() {
		return vehicleFactoryName;
	}

	public String getVehicleType() {
		return vehicleType;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setVehicleFactoryName(String vehicleFactoryName) {
		this.vehicleFactoryName = vehicleFactoryName;
	}

	public void setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
	}
	
	
	
}
