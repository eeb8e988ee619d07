/*
 * Pairs a simple string and a detail string; AppInfoBean keeps arrays of these for phone and car
 * images, and toString prints both values.
 */
package com.neusoft.ssp.downloadfile.bean;

public class ImageSmallBigBean {
	private String simple;
	private String detail;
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
	@Override
	public String toString() {
		return "ImageSmallBigBean [simple=" + simple + ", detail=" + detail
				+ "]";
	}
	
}
