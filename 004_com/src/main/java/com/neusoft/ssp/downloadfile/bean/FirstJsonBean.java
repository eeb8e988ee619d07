/*
 * Pairs a status string with an array of AppInfoBean entries; toString prints each entry by its
 * own toString, or "null" when the array is unset.
 */
package com.neusoft.ssp.downloadfile.bean;

import java.util.Arrays;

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
	@Override
	public String toString() {
		return "FirstJsonBean [status=" + status + ", result="
				+ Arrays.toString(result) + "]";
	}
	
}
