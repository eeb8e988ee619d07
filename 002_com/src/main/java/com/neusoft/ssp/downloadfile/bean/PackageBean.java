/*
 * Pairs two DownloadUrlBean values, one under phone and one under car, with plain accessors; both
 * are null until set.
 */
package com.neusoft.ssp.downloadfile.bean;

public class PackageBean {
	private DownloadUrlBean phone;
	private DownloadUrlBean car;

	public DownloadUrlBean getPhone() {
		return phone;
	}
	public void setPhone(DownloadUrlBean phone) {
		this.phone = phone;
	}
	public DownloadUrlBean getCar() {
		return car;
	}
	public void setCar(DownloadUrlBean car) {
		this.car = car;
	}
}
