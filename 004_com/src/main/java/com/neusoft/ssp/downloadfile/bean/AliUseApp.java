package com.neusoft.ssp.downloadfile.bean;

/**
 * 类名：AliUseApp
 * <br>功能：alibaba寄送传递参数
 */
public class AliUseApp{
	/** IMEI-设备号Md5 */
	private String IMEI;
	/** 它是应用的packagedifferent */
	private String AppId;
	/**生产厂商en */
	private String Factory	= "";
	/**设备型号 */
	private String Models = "";
	/**汽车型号*/
	private String HU = "";
	
	/**设置 它是应用的packagedifferent**/
	public void setAppId(String appId) {
		this.AppId = appId;
	}

	/**设置 生产厂商en**/
	public void setFactory(String factory) {
		this.Factory = factory;
	}
 
	/**设置 设备型号**/
	public void setModels(String models) {
		this.Models = models;
	}

	/**设置 汽车型号**/
	public void setHU(String hU) {
		this.HU = hU;
	}

	/**设置 IMEI-设备号Md5**/
	public void setIMEI(String iMeI){
		// Stores the given value as is; the field comment expects an MD5 of the device id.
		this.IMEI = iMeI;
	}

	/**获得 它是应用的packagedifferent**/
	public String getAppId() {
		return AppId;
	}

	/**获得 生产厂商en**/
	public String getFactory() {
		return Factory;
	}

	/**获得 设备型号**/
	public String getModels() {
		return Models;
	}

	/**获得 汽车型号**/
	public String getHU() {
		return HU;
	}

	/**获得 IMEI-设备号Md5**/
	public String getIMEI() {
		return IMEI;
	}

}
