/*
 * Holds one activation record as five strings: vehicle factory name, vehicle type name, IMEI, host
 * and activation code. The getters and setters store and return values unchanged and check
 * nothing, and every field starts as null.
 */
package com.neusoft.ssp.downloadfile.bean;

import java.io.Serializable;

/**
 * 存放Activation表数据
 *
 */
public class ActivationIMEITable implements Serializable {

	/**
	 * Fixed at 1 so that serialized instances stay readable after edits that keep the field set
	 * compatible; changing it breaks deserializing data written earlier.
	 */
	private static final long serialVersionUID = 1L;

	private String VehiclefactoryName;

	private String VehicletypeName;

	private String IMEI;

	private String Host;

	private String ActivationCode;

	public String getActivationCode() {
		return this.ActivationCode;
	}

	public String getHost() {
		return this.Host;
	}

	public String getIMEI() {
		return this.IMEI;
	}

	public String getVehiclefactoryName() {
		return this.VehiclefactoryName;
	}

	public String getVehicletypeName() {
		return this.VehicletypeName;
	}

	public void setActivationCode(String activationCode) {
		this.ActivationCode = activationCode;
	}

	public void setHost(String host) {
		this.Host = host;
	}

	public void setIMEI(String iMEI) {
		this.IMEI = iMEI;
	}

	public void setVehiclefactoryName(String vehiclefactoryName) {
		this.VehiclefactoryName = vehiclefactoryName;
	}

	public void setVehicletypeName(String vehicletypeName) {
		this.VehicletypeName = vehicletypeName;
	}

}
