/*
 * Serializable pair of an activation code and an IMEI, stored and returned unchanged by its
 * setters and getters; both fields start as null.
 */
package com.neusoft.ssp.downloadfile.bean;

import java.io.Serializable;

/**
 * IMEI和激活码
 *
 */
public class ActivationInfoTable implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 激活码
	 */
	private String ActivationCode;

	private String IMEI;

	public String getActivationCode() {
		return this.ActivationCode;
	}

	public String getIMEI() {
		return this.IMEI;
	}

	public void setActivationCode(String activationCode) {
		this.ActivationCode = activationCode;
	}

	public void setIMEI(String iMEI) {
		this.IMEI = iMEI;
	}

}
