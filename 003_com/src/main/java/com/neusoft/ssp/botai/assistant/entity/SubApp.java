/*
 * Holds one package name with a Bitmap and a separate String field. The setters store values
 * without checks or any conversion between the two.
 */
package com.neusoft.ssp.botai.assistant.entity;

import android.graphics.Bitmap;

/**
 * 二级车镜像图标
 * 
 * 
 **/
public class SubApp {
	private String subapp_package;
	private Bitmap subappicon;
	private String bitmapbyte;

	public String getBitmapbyte() {
		return bitmapbyte;
	}

	public String getSubapp_package() {
		return subapp_package;
	}

	public Bitmap getSubappicon() {
		return subappicon;
	}

	public void setBitmapbyte(String bitmapbyte) {
		this.bitmapbyte = bitmapbyte;
	}

	public void setSubapp_package(String subapp_package) {
		this.subapp_package = subapp_package;
	}

	public void setSubappicon(Bitmap subappicon) {
		this.subappicon = subappicon;
	}

}
