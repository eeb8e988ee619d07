/*
 * Groups two DownloadUrlBean entries, one for the car and one for the phone. AppInfoBean refers to
 * it through its packageInfo field.
 */
package com.neusoft.ssp.downloadfile.bean;

public class PackageBean {

	private DownloadUrlBean car;
	private DownloadUrlBean phone;

	public DownloadUrlBean getCar() {
		return car;
	}

	public DownloadUrlBean getPhone() {
		return phone;
	}

	public void setCar(DownloadUrlBean car) {
		this.car = car;
	}

	public void setPhone(DownloadUrlBean phone) {
		this.phone = phone;
	}

}
