/*
 * Cannot be changed after construction, because there are no setters. The constructor runs each
 * argument through defStrForSet, so every getter returns a non-null string.
 */
package com.neusoft.ssp.downloadfile.bean;

public class NewVersionInfoBean {
	/**
	 * Instance field initializers run before the constructor body, so this value is already set
	 * when the constructor passes it as a default.
	 */
	private String DEF_STR = "";// 定义默认的字符串
	private String versionCode;// 版本号
	private String carAppUrl;// 应用市场的车应用下载地址
	private String phoneAppUrl;// 应用市场的手机应用下载地址
	private String carPackSize;
	private String phonePackSize;

	public NewVersionInfoBean(String versionCode, String carAppUrl,
			String phoneAppUrl, String carPackSize, String phonePackSize) {

		this.versionCode = defStrForSet(versionCode, "0");
		this.carAppUrl = defStrForSet(carAppUrl, DEF_STR);
		this.phoneAppUrl = defStrForSet(phoneAppUrl, DEF_STR);
		this.carPackSize = defStrForSet(carPackSize, DEF_STR);
		this.phonePackSize = defStrForSet(phonePackSize, DEF_STR);
	}

	/**
	 * Returns str unless it is null or empty, and otherwise returns the fallback; a null fallback
	 * becomes empty. For example, (null, "0") gives "0", and ("12", "0") gives "12".
	 */
	private String defStrForSet(String str, String setDefStr) {
		String _defStr = setDefStr;
		String _targetStr = str;
		if (null == _defStr)
			_defStr = "";

		return (null == _targetStr || "".equals(_targetStr)) ? _defStr
				: _targetStr;
	}

	public String getCarAppUrl() {
		return carAppUrl;
	}

	public String getCarPackSize() {
		return carPackSize;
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

}
