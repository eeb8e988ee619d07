package com.neusoft.ssp.downloadfile.bean;

/**
 * 类名：AliLinkEnd
 * <br>功能：alibaba寄送传递参数
 */
public class AliLinkEnd {
	/** 结束类型:Uninstall-卸载,Quit-退出,Switch-切换 */
	private String End = "";
	/** IMEI-设备号Md5 */
	private String IMEI = "";
	/** 它是应用的package name different */
	private String AppId		= "";
	/** HU ID */
	private String HUID = "";
	
	/**设置 结束类型:Uninstall-卸载,Quit-退出,Switch-切换**/
	public void setEnd(String end) {
		// Expected values are Uninstall, Quit or Switch per the field comment; any string is
		// accepted.
		this.End = end;
	}

	/**设置 它是应用的package name different**/
	public void setAppId(String appId) {
		this.AppId = appId;
	}

	/**设置 HU ID**/
	public void setHUID(String hUID) {
		this.HUID = hUID;
	}

	/**设置 IMEI-设备号Md5**/
	public void setIMEI(String iMeI) {
		this.IMEI = iMeI;
	}

	/**获得 结束类型:Uninstall-卸载,Quit-退出,Switch-切换**/
	public String getEnd() {
		return End;
	}

	/**获得 它是应用的package name different**/
	public String getAppId() {
		return AppId;
	}

	/**获得 HU ID**/
	public String getHUID() {
		return HUID;
	}
	/**获得 IMEI-设备号Md5**/
	public String getIMEI() {
		return IMEI;
	}
}
