package com.neusoft.ssp.api;

/**
 * One mirror (ML) app of the car's list, as SSP_MAIN_API reads it.
 */
public class MLAppInfoItem {
	public String appId;
	public String appName;
	public String version;
	public String exeFileName;
	public int typeSspOrMl;
}
