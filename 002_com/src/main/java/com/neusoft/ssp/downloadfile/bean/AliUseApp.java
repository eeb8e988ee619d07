/*
 * App-use record bean holding AppId, IMEI, Factory, HU and Models strings with plain accessors.
 * Factory, HU and Models start as "" through their field initialisers, while AppId and IMEI have
 * none and read as null until set.
 */
package com.neusoft.ssp.downloadfile.bean;

/**
 * 阿里使用应用格式
 * @ClassName: AliUseApp   
 */
public class AliUseApp {
	
	private String AppId; //应用标识
	private String IMEI; // 手机IMEI 码
	private String Factory ="";
	private String HU ="";
	private String Models = "";
	public String getAppId() {
		return AppId;
	}
	public void setAppId(String appId) {
		AppId = appId;
	}
	public String getIMEI() {
		return IMEI;
	}
	public void setIMEI(String iMEI) {
		IMEI = iMEI;
	}
	public String getFactory() {
		return Factory;
	}
	public void setFactory(String factory) {
		Factory = factory;
	}
	public String getHU() {
		return HU;
	}
	public void setHU(String hU) {
		HU = hU;
	}
	public String getModels() {
		return Models;
	}
	public void setModels(String models) {
		Models = models;
	}
	
	
}
