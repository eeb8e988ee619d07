/*
 * Plain field holder for one entry in the combined app list handed to getAppListSspAndMl.
 */
package com.neusoft.sspmain;

public class AppInfoAllItem {
	public String appName;
	public String appId;
	public String version;
	public String exeFileName;
	public int typeSspOrMl;
}
