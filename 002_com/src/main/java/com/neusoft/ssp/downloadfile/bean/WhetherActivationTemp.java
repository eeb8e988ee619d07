/*
 * Serializable bean holding TestCode, Host, IMEI, ActivationCode, VehiclefactoryName and
 * VehicletypeName strings with plain getters and setters. It carries the same fields as
 * ActivationIMEITable plus TestCode, though nothing here converts between the two, and all six
 * fields are null until set.
 */
package com.neusoft.ssp.downloadfile.bean;

import java.io.Serializable;

public class WhetherActivationTemp implements Serializable{
	/**
	 * Kept at 1L; changing it makes instances serialized earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String TestCode;
	private String Host;
	private String IMEI;
	private String ActivationCode;
	private String VehiclefactoryName;
	private String VehicletypeName;
	
	public String getVehiclefactoryName() {
		return VehiclefactoryName;
	}
	public void setVehiclefactoryName(String vehiclefactoryName) {
		VehiclefactoryName = vehiclefactoryName;
	}
	public String getVehicletypeName() {
		return VehicletypeName;
	}
	public void setVehicletypeName(String vehicletypeName) {
		VehicletypeName = vehicletypeName;
	}
	public String getHost() {
		return Host;
	}
	public void setHost(String host) {
		Host = host;
	}
	public String getTestCode() {
		return TestCode;
	}
	public void setTestCode(String testCode) {
		TestCode = testCode;
	}
	public String getIMEI() {
		return IMEI;
	}
	public void setIMEI(String imei) {
		IMEI = imei;
	}
	public String getActivationCode() {
		return ActivationCode;
	}
	public void setActivationCode(String activationCode) {
		ActivationCode = activationCode;
	}
	
	
}
