/*
 * Serializable holder for five strings: Host, ActivationCode, IMEI, VehiclefactoryName and
 * VehicletypeName. Each field is read and written only through its plain getter and setter, and
 * none has an initial value, so every getter returns null until its setter runs.
 */
package com.neusoft.ssp.downloadfile.bean;

import java.io.Serializable;

public class ActivationIMEITable implements Serializable {
	/**
	 * Kept at 1L; changing it makes instances serialized earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String Host;
	private  String ActivationCode;
	private String IMEI;
	private String VehiclefactoryName;
	private String VehicletypeName;
	
	
	public String getHost() {
		return Host;
	}
	public void setHost(String host) {
		Host = host;
	}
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

	
}
