/*
 * Serializable activation record holding the same five strings as ActivationIMEITable plus
 * TestCode. All fields start as null and the accessors pass values through unchanged.
 */
package com.neusoft.ssp.downloadfile.bean;

import java.io.Serializable;

public class WhetherActivationTemp implements Serializable{

	/**
	 * Fixed at 1 so that serialized instances stay readable while the field set stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 激活码
	 */
	private String ActivationCode;
	
	/**
	 * 服务器地址
	 */
	private String Host;
	
	/**
	 * 唯一标识
	 */
	private String IMEI;
	
	/**
	 * 测试码
	 */
	private String TestCode;
	
	/**
	 * 车辆厂商名称
	 */
	private String VehiclefactoryName;
	
	/**
	 * 车型名称
	 */
	private String VehicletypeName;

	public String getActivationCode() {
		return ActivationCode;
	}

	public String getHost() {
		return Host;
	}

	public String getIMEI() {
		return IMEI;
	}

	public String getTestCode() {
		return TestCode;
	}

	public String getVehiclefactoryName() {
		return VehiclefactoryName;
	}

	public String getVehicletypeName() {
		return VehicletypeName;
	}

	public void setActivationCode(String activationCode) {
		// The parameter differs from the field only in case, so this assignment reaches the field
		// without this; a parameter named exactly like the field would make the line assign the
		// parameter to itself.
		ActivationCode = activationCode;
	}

	public void setHost(String host) {
		Host = host;
	}

	public void setIMEI(String iMEI) {
		IMEI = iMEI;
	}

	public void setTestCode(String testCode) {
		TestCode = testCode;
	}

	public void setVehiclefactoryName(String vehiclefactoryName) {
		VehiclefactoryName = vehiclefactoryName;
	}

	public void setVehicletypeName(String vehicletypeName) {
		VehicletypeName = vehicletypeName;
	}
	
}
