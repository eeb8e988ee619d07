/*
 * Pairs a city code with a WarnInfo object from the neusoft weather library; warnInfo stays null
 * until a setter runs.
 */
package com.cn.dormeza.ssp.weather.common.data;

import com.neusoft.weather.bean.WarnInfo;

public class WarnInfoData {

	private String citycode = "";
	private WarnInfo warnInfo = null;

	public String getCitycode() {
		return citycode;
	}

	public WarnInfo getWarnInfo() {
		return warnInfo;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public void setWarnInfo(WarnInfo warnInfo) {
		this.warnInfo = warnInfo;
	}

}
