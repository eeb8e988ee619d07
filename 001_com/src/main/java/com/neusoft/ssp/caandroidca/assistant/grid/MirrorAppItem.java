/*
 * Holds one mirror shortcut's display data: name, title, detail, package, rank, a bitmap and three
 * drawable resource ids. MirrorAppAdapter reads type, status and the icon ids to choose which
 * resource to show.
 */
package com.neusoft.ssp.caandroidca.assistant.grid;

import android.graphics.Bitmap;

public class MirrorAppItem {
	
	private Bitmap bitmap;
	public String packageName;
	public int rank;
	/**
	 * status and type both start at 0, so a new item is a plain shortcut shown with its default
	 * icon until setType(1) is called.
	 */
	private int status = 0;
	private int type = 0;
	public String name;
	public String title;
	public String detail;
	/**
	 * These three hold resource ids that the adapter passes to setImageResource; their setters
	 * name the argument type but store an icon id.
	 */
	private int defaultIcon;
	private int statusOnIcon;
	private int statusOffIcon;
	
	public String getPackageName() {
		return packageName;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}	

	public String getName() {
		return name;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}	

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}
	
	public void setType(int type) {
		this.type = type;
	}	

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public int getStatus() {
		return status;
	}
	
	public void setStatusOffIcon(int type) {
		this.statusOffIcon = type;
	}	

	public void setTitle(String title) {
		this.title = title;
	}
	
	public int getType() {
		return type;
	}
	
	public void setDefaultIcon(int type) {
		this.defaultIcon = type;
	}	
	
	public int getStatusOffIcon() {
		return statusOffIcon;
	}
	
	public void setStatusOnIcon(int type) {
		this.statusOnIcon = type;
	}

	public int getDefaultIcon() {
		return defaultIcon;
	}

	public int getStatusOnIcon() {
		return statusOnIcon;
	}
}
