/*
 * Extends AppInfoBean with the icon, display name, subtitle and CA flag that GridAppAdapter shows
 * in a grid cell; caFlag is public, and the adapter reads the field directly.
 */
package com.neusoft.ssp.caandroidca.assistant.grid;

import android.graphics.drawable.Drawable;

import com.neusoft.ssp.downloadfile.bean.AppInfoBean;

public class GridAppInfo extends AppInfoBean {

	private Drawable icon;	
	private String appName;
	private String subtitle;
	public int caFlag;
	
	public int getCaFlag() {
		return caFlag;
	}

	public void setCaFlag(int caFlag) {
		this.caFlag = caFlag;
	}
	
	public void setIcon(Drawable icon){
		this.icon=icon;
	}
	
	public void setSubtitle(String title){
		this.subtitle=title;
	}
	public Drawable getIcon(){
		return icon;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}
	
	public String getAppName() {
		return appName;
	}
	
	
}
