/*
 * Holds one mirror application's grid data: name, id, executable file name, version, type, icon
 * resource id, bitmap and a click state. It only stores values and computes nothing.
 */
package com.neusoft.ssp.botai.assistant.grid;

import android.graphics.Bitmap;

/**
 * @title: MirrorApp <br>
 * @description: attributes for grid view of mirror application 
 * 
 */

public class MirrorApp {

	/**
	 * These fields are public and also have accessors, so writing either way changes the same
	 * value.
	 */
	public String appName;
	public String appId;
	public String exeFileName;
	public String version;
	public int typeSspOrMl;
	/**
	 * Holds a resource id set through setMIcon, 0 until set.
	 */
	private int icon;
	private Bitmap bitmap;
	/**
	 * MirrorAppGridAdapter shows the marker when this is 1 and hides it when 0; any other value
	 * leaves the view's visibility unchanged. It starts at 0, so the marker starts hidden.
	 */
	private int click = 0;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public int getMIcon() {
		return icon;
	}

	public void setMIcon(int resId) {
		this.icon = resId;
	}

	public int isClicked() {
		return click;
	}

	public void setIsClick(int click) {
		this.click = click;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getExeFileName() {
		return exeFileName;
	}

	public void setExeFileName(String exeFileName) {
		this.exeFileName = exeFileName;
	}
	
	public int getTypeSspOrMl() {
		return typeSspOrMl;
	}
	
	public void setTypeSspOrMl(int typeSspOrMl) {
		this.typeSspOrMl = typeSspOrMl;
	}	
}
