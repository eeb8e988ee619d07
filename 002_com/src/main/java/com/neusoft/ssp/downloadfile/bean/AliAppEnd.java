/*
 * Exit record bean with End, IMEI and AppId strings. The constructor sets all three to "", so an
 * unset field reads as "" rather than null, while a setter given null still stores null.
 */
package com.neusoft.ssp.downloadfile.bean;

/**
 * 阿里应用数据上传 退出格式
 * @ClassName: AliAppEnd   
 */
public class AliAppEnd {
	private String End;
	private String IMEI;
	private String AppId; 
	public AliAppEnd()
	{
		super();
		End = "";
		IMEI = "";
		AppId = "";
		
	}
	public String getEnd() {
		return End;
	}
	public void setEnd(String end) {
		End = end;
	}
	public String getIMEI() {
		return IMEI;
	}
	public void setIMEI(String imei) {
		IMEI = imei;
	}
	public String getAppId() {
		return AppId;
	}
	public void setAppId(String appId) {
		AppId = appId;
	}
	
}
