package com.neusoft.ssp.geelyandroid.assistant.download;

/**
 * Fields default to empty strings, not null.
 */
public class AppVersionInfo {
    public String packageName;
    public String versionName;
    
    public AppVersionInfo(){
	packageName = "";
	versionName = "";
    }
}
