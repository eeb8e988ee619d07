/*
 * Pairs a phone string and a car string, which AppInfoBean uses as its icon paths; toString prints
 * both, with "null" for unset ones.
 */
package com.neusoft.ssp.downloadfile.bean;

public class IconPhoneCarBean {
	private String phone;
	private String car;
	public String getCar() {
		return car;
	}
	public String getPhone() {
		return phone;
	}
	public void setCar(String car) {
		this.car = car;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	@Override
	public String toString() {
		return "IconPhoneCarBean [phone=" + phone + ", car=" + car + "]";
	}
	
}
