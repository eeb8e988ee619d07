/*
 * Holds a detail string and a simple string for one image entry; both stay null until their
 * setters are called.
 */
package com.neusoft.ssp.downloadfile.bean;

public class ImageSmallBigBean {

	private String detail;
	private String simple;

	public String getDetail() {
		return detail;
	}

	public String getSimple() {
		return simple;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setSimple(String simple) {
		this.simple = simple;
	}

}
