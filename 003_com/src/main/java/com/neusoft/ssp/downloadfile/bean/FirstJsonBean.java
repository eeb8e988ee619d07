/*
 * Pairs a status string with an array of AppInfoBean records. Both start null until set, and the
 * array is held by reference.
 */
package com.neusoft.ssp.downloadfile.bean;

public class FirstJsonBean {

	private String status;
	private AppInfoBean[] result;

	public AppInfoBean[] getResult() {
		return result;
	}

	public String getStatus() {
		return status;
	}

	public void setResult(AppInfoBean[] result) {
		this.result = result;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
