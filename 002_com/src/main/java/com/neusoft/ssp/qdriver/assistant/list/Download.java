/*
 * Extends the downloaded-app bean with display data for one download row: an icon resource id, a
 * name, current and total size, and speed. Its accessors carry a D prefix and simply store and
 * return each value.
 */
package com.neusoft.ssp.qdriver.assistant.list;

import com.neusoft.ssp.downloadfile.bean.AppInfoBean;

public class Download extends AppInfoBean{

	private int icon;
	private String name;
	private double currentsize;
	private double size;
	private double speed;
	
	public int  getDIcon(){
		return icon;
	}
	public void setDIcon(int icon){
		this.icon = icon;
	}
	public String  getDName(){
		return name;
	}
	public void setDName(String name){
		this.name = name;
	}
	public double getDCurrentSize(){
		return currentsize;
	}
	public void setDCurrentSize(double currentsize){
		this.currentsize = currentsize;
	}
	public double getDSize(){
		return size;
	}
	public void setDSize(double size){
		this.size = size;
	}
	public double getDSpeed(){
		return speed;
	}
	public void setDSpeed(double speed){
		this.speed = speed;
	}
}
