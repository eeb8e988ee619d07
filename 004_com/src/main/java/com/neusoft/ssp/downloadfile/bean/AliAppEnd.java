package com.neusoft.ssp.downloadfile.bean;

/**
 * 类名：AliAppEnd
 * <br>功能：alibaba寄送传递参数
 */
public class AliAppEnd{
	/** 结束类型: Long Press-长按,Swipe Left-左滑,Swipe Right-右滑 */
	private String End = "";
	/** IMEI-设备号Md5 */
	private String IMEI = "";
	/** 它是应用的package name different */
	private String AppId		= "";

	/**设置 结束类型:Long Press-长按,Swipe Left-左滑,Swipe Right-右滑**/
	public void setEnd(String end) {
		// Accepts null, replacing the empty-string default the field starts with.
		this.End = end;
	}

	/**设置 IMEI-设备号Md5**/
	public void setIMEI(String iMeI){
		this.IMEI = iMeI;
	}

	/**设置 它是应用的package name different**/
	public void setAppId(String appId) {
		this.AppId = appId;
	}

	/**获得 结束类型:Long Press-长按,Swipe Left-左滑,Swipe Right-右滑**/
	public String getEnd() {
		return End;
	}

	/**获得 IMEI-设备号Md5**/
	public String getIMEI() {
		return IMEI;
	}

	/**获得 它是应用的package name different**/
	public String getAppId() {
		return AppId;
	}


}
