/*
 * Version record holding a version code, two download URLs and two package sizes, all strings. The
 * constructor passes every argument through defStrForSet to replace null or empty input, and only
 * getters are exposed, so values cannot change after construction.
 */
package com.neusoft.ssp.downloadfile.bean;

public class NewVersionInfoBean {
	//参数为空时的默认值
    private String DEF_STR = "";
    //版本号
	private String versionCode;
	//车机包下载地址
	private String carAppUrl;
	//手机包下载地址
	private String phoneAppUrl;
	//车机包大小
	private String carPackSize;
	//手机包大小
	private String phonePackSize;
	
	public NewVersionInfoBean(String versionCode, String carAppUrl,String phoneAppUrl,String carPackSize,String phonePackSize) {
		
		// DEF_STR is already "" here, because field initialisers run before the constructor body.
		// versionCode alone falls back to "0", so new NewVersionInfoBean(null, "", null, "5", "")
		// gives versionCode "0", carAppUrl "", phoneAppUrl "" and carPackSize "5".
		this.versionCode = defStrForSet(versionCode,"0");
		this.carAppUrl = defStrForSet(carAppUrl,DEF_STR);
		this.phoneAppUrl = defStrForSet(phoneAppUrl,DEF_STR);
		this.carPackSize = defStrForSet(carPackSize,DEF_STR);
		this.phonePackSize = defStrForSet(phonePackSize,DEF_STR);
		
	}
	
	public String getCarPackSize() {
		return carPackSize;
	}

	public String getPhonePackSize() {
		return phonePackSize;
	}

	
	public String getVersionCode() {
		return versionCode;
	}
	public String getCarAppUrl() {
		return carAppUrl;
	}
	
	public String getPhoneAppUrl() {
		return phoneAppUrl;
	}

	
	
	/**
	 * Returns value unless it is null or "", in which case it returns defValue, itself turned into
	 * "" if null. A string of spaces counts as present and is kept.
	 */
	private String defStrForSet(String value,String defValue){
		if (defValue==null) {
			defValue = "";
		}
		if (value==null||"".equals(value)) {
			value = defValue;
		}
		return value;
	}
}
