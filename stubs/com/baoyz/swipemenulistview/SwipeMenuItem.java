/*
 * Stand-in for the swipe-menu list library (com.baoyz.swipemenulistview), which no registry
 * serves: one button of a row's swipe menu, with the members DownloadActivity calls.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;

public class SwipeMenuItem {

	private final Context context;
	private String title;
	private int width;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}
}
