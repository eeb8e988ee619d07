/*
 * Pairs the phone DownloadUrlBean and the car DownloadUrlBean of an app package; toString prints
 * both through their own toString, or "null" when unset.
 */
package com.neusoft.ssp.downloadfile.bean;

public class PackageBean {
	private DownloadUrlBean phone;
	private DownloadUrlBean car;
	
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
	@Override
	public String toString() {
		return "PackageBean [phone=" + phone + ", car=" + car + "]";
	}
	
}
