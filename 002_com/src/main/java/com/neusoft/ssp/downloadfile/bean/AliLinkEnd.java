/*
 * Exit record bean holding End, IMEI, AppId and HUID strings. The constructor sets all four to "",
 * so getters return "" until a setter runs, and a setter given null stores null.
 */
package com.neusoft.ssp.downloadfile.bean;

/**
 * 阿里Link数据上传退出格式
 * @ClassName: AliLinkEnd   
 */
public class AliLinkEnd {
	private String End;
	private String IMEI;
	private String AppId;
	private String HUID;
	public AliLinkEnd()
	{
		super();
		End = "";
		IMEI = "";
		AppId = "";
		HUID = "";
		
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




	public void setIMEI(String iMEI) {
		IMEI = iMEI;
	}




	public String getAppId() {
		return AppId;
	}




	public void setAppId(String appId) {
		AppId = appId;
	}




	public String getHUID() {
		return HUID;
	}




	public void setHUID(String hUID) {
		HUID = hUID;
	}

	
}
