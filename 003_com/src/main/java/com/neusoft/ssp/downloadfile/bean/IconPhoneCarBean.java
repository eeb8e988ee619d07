/*
 * Holds two strings, one for the phone and one for the car, with plain getters and setters and no
 * defaults.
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

}
