package com.neusoft.ssp.qdriver.assistant.entity;

import com.neusoft.ssp.downloadfile.bean.AppInfoBean;

/**
 * 车机下载请求的参数 (json: {"appinfo":{"appId":...}})
 */
public class RequestDownApp {
	private AppInfoBean appinfo;

	public AppInfoBean getAppinfo() {
		return appinfo;
	}
}
