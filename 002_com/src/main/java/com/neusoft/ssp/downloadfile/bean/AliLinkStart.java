/*
 * Start-up record bean with Factory, HU, Models, HUID, Version, AppId and IMEI strings and plain
 * accessors. No constructor is declared and no field is initialised, so each getter returns null
 * until its setter runs, unlike AliLinkEnd, whose constructor fills every field with "".
 */
package com.neusoft.ssp.downloadfile.bean;

/**
 * 阿里link数据上传开机格式
 * @ClassName: AliLinkStart   
 */
public class AliLinkStart {
	
	private String Factory;
	private String HU;
	private String Models;
	private String HUID;
	private String Version;
	private String AppId;
	private String IMEI;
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
	public String getHUID() {
		return HUID;
	}
	public void setHUID(String hUID) {
		HUID = hUID;
	}
	public String getVersion() {
		return Version;
	}
	public void setVersion(String version) {
		Version = version;
	}
	public String getAppId() {
		return AppId;
	}
	public void setAppId(String appId) {
		AppId = appId;
	}
	
	
	
}
