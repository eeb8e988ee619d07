/*
 * Mutable holder for one app's appId, appName, version, exeFileName and typeSspOrMl values.
 */
package com.neusoft.ssp.api;

/***
 * 
 * 用于保存手机APP的数据
 */
public class AppInfoItem {
	public String appId;
	public String appName;
	public String version;
	public String exeFileName;
	public int typeSspOrMl;
}
