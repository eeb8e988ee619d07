/*
 * Adds a name, total and current size, speed and an icon resource id to AppInfoBean for one
 * download list entry.
 */
package com.neusoft.ssp.botai.assistant.list;

import com.neusoft.ssp.downloadfile.bean.AppInfoBean;

/**
 * @title: Download <br>
 * @description: initialization of download list <br>
 * 
 */

public class Download extends AppInfoBean{
	private String name;
	private double size;
	/**
	 * Both sizes default to 0.0, so a caller's ratio currentsize / size on a fresh entry gives 0.0
	 * / 0.0, which is NaN.
	 */
	private double currentsize;
	private double speed;
	private int icon;
	
	public String getDName() {
		return name;
	}
	
	public void setDName(String name) {
		this.name = name;
	}
	
	public double getDSize() {
		return size;
	}
	
	public void setDSize(double size) {
		this.size = size;
	}
	
	public double getDSpeed() {
		return speed;
	}
	
	public void setDSpeed(double speed) {
		this.speed = speed;
	}
	public double getDCurrentSize() {
		return currentsize;
	}
	
	public void setDCurrentSize(double currentsize) {
		this.currentsize = currentsize;
	}
	
	public int getDIcon() {
		return icon;
	}
	
	public void setDIcon(int res) {
		this.icon = res;
	}
}
