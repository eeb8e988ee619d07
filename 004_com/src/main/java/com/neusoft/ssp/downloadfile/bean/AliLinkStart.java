package com.neusoft.ssp.downloadfile.bean;

/**
 * 类名：AliLinkStart
 * <br>功能：alibaba寄送传递参数
 */
public class AliLinkStart {
	/** 它是应用的package different */
	private String AppId;
	/**生产厂商en */
	private String Factory;
	/**设备型号 */
	private String Models;
	/**车机ID */
	private String HUID;
	/**汽车型号*/
	private String HU;
	/** IMEI-设备号Md5*/
	private String IMEI;

	/**应用version*/
	private String Version;

	/**设置 它是应用的package different**/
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

	/**设置 车机ID**/
	public void setHUID(String hUID) {
		// Stores the head-unit id; HU and Models hold different values despite similar names.
		this.HUID = hUID;
	}
	/**设置  汽车型号**/
	public void setHU(String hU) {
		this.HU = hU;
	}
	/**设置  IMEI-设备号Md5**/
	public void setIMEI(String iMeI) {
		this.IMEI = iMeI;
	}
	/**设置  应用版本:它是规if正的应用versions different**/
	public void setVersion(String version) {
		this.Version = version;
	}

	/**获得 它是应用的package different**/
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

	/**获得 车机ID**/
	public String getHUID() {
		return HUID;
	}

	/**获得 汽车型号**/
	public String getHU() {
		return HU;
	}

	/**获得 IMEI-设备号Md5**/
	public String getIMEI() {
		return IMEI;
	}

	/**获得 应用版本:它是规if正的应用versions different**/
	public String getVersion() {
		return Version;
	}
    
}
