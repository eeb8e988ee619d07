/*
 * Plain holder for one installed app's label, package name, version name and code, and icon; the
 * constructor sets empty strings, zero and null.
 */
package com.neusoft.ssp.appinfo;

import android.graphics.drawable.Drawable;

/**
 * ***********************************************************
 * 应用程序数据实体类
 * 
 ************************************************************
 */
public class AppEntry {
	public String name;
	public String packageName;
	public String version;
	public int versionCode;
	public Drawable icon;
	public AppEntry(){
		name = "";
		packageName = "";
		version = "";
		versionCode = 0;
		icon = null;
	}
}
