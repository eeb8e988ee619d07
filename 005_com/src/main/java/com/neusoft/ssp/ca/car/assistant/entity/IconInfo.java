/*
 * Plain holder that pairs a URL path with a bitmap; both fields start null and change only through
 * the setters.
 */
package com.neusoft.ssp.ca.car.assistant.entity;

import android.graphics.Bitmap;

public class IconInfo {
	// url路径
	private String urlPath;
	// bitmap
	private Bitmap bitmap;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getUrlPath() {
		return urlPath;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setUrlPath(String urlPath) {
		this.urlPath = urlPath;
	}

}
