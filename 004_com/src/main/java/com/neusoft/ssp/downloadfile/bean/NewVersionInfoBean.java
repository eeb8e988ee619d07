/*
 * Holds the newest version info with every field made non-null at construction: versionCode falls
 * back to "0" and the other strings fall back to "". Only detailInfo can change afterwards, and
 * its setter skips the fallback, so it can become null.
 */
package com.neusoft.ssp.downloadfile.bean;

/**
 * 用来保存从服务器取得的最新版本信息
 *
 */
public class NewVersionInfoBean {

	/**
	 * 当字符串为null的时，设置这个字符串作为默认字符串
	 */
	private String DEF_STR = "";
	
	/**
	 * app最新版本代码（手机）
	 */
	private String versionCode;
	/**
	 * 车机版下载连接
	 */
	private String carAppUrl;
	/**
	 * 手机app下载链接
	 */
	private String phoneAppUrl;
	/**
	 * 安装包大小(车机app版)
	 */
	private String carPackSize;
	/**
	 * 安装包大小（手机app版）
	 */
	private String phonePackSize;
	
	/**
	 * 细节信息
	 */
	private String detailInfo = "";

	/**
	 * Field initializers run before this body, so DEF_STR is already "" here. Example: new
	 * NewVersionInfoBean(null, "", ...) gives versionCode "0" and carAppUrl "".
	 */
	public NewVersionInfoBean(String versionCode, String carAppUrl,
			String phoneAppUrl, String carPackSize, String phonePackSize,
			String detailInfo) {
		this.versionCode = defStrForSet(versionCode,"0");
		this.carAppUrl = defStrForSet(carAppUrl,this.DEF_STR);
		this.phoneAppUrl = defStrForSet(phoneAppUrl,this.DEF_STR);
		this.carPackSize = defStrForSet(carPackSize,this.DEF_STR);
		this.phonePackSize = defStrForSet(phonePackSize,this.DEF_STR);
		this.detailInfo = defStrForSet(detailInfo,this.DEF_STR);
	}

	/**
	 * str为null或空串时返回defStr（defStr为null时返回空串）
	 */
	private String defStrForSet(String str,String defStr) {
		String def = defStr;
		if(defStr == null ){
			def = "";
		}
		// An empty string is treated like null, but a string of spaces is kept as it is; for
		// example, defStrForSet(" ", "0") returns " ".
		if(str == null || "".equals(str)){
			str = def;
		}
		return str;
	}

	public String getCarAppUrl() {
		return carAppUrl;
	}

	public String getCarPackSize() {
		return carPackSize;
	}

	public String getDetailInfo() {
		return detailInfo;
	}

	public String getPhoneAppUrl() {
		return phoneAppUrl;
	}

	public String getPhonePackSize() {
		return phonePackSize;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setDetailInfo(String detailInfo) {
		this.detailInfo = detailInfo;
	}

}
