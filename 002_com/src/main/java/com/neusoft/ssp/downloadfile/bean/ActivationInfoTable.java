/*
 * Serializable pair of ActivationCode and IMEI strings with plain accessors; both start as null
 * and hold whatever the setters last stored, null included.
 */
package com.neusoft.ssp.downloadfile.bean;

import java.io.Serializable;

public class ActivationInfoTable implements Serializable{
	private static final long serialVersionUID = 1L;
	private String ActivationCode;
	private String IMEI;
	public String getActivationCode() {
		return ActivationCode;
	}
	public void setActivationCode(String activationCode) {
		ActivationCode = activationCode;
	}
	public String getIMEI() {
		return IMEI;
	}
	public void setIMEI(String imei) {
		IMEI = imei;
	}
}
