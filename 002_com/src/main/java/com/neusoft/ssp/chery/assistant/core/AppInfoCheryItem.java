/*
 * Plain record of one app's id, name, type flag, executable name and version.
 */
package com.neusoft.ssp.chery.assistant.core;

public class AppInfoCheryItem {
	public String appId;
	
	public String appName;
	
	public int typeSspOrMl;
	/**
	 * ssp 为 exe名，ml为apk名
	 */
	public String exeFileName;
	
	public String version;
}
