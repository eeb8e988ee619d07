/*
 * Holds one update entry's icon, name, version, size and introduction as plain mutable fields,
 * each read and written through its own getter and setter with no checks, so unset fields stay
 * zero or null.
 */
package com.neusoft.ssp.qdriver.assistant.list;

public class Update {
	
	private int icon;
	private String name;
	private String version;
	private double size;
	private String introduction;
	
	public int getUIcon() {
		return icon;
	}
	public void setUIcon(int icon) {
		this.icon = icon;
	}
	public String getUName() {
		return name;
	}
	public void setUName(String name) {
		this.name = name;
	}
	public String getUVersion() {
		return version;
	}
	public void setUVersion(String version) {
		this.version = version;
	}
	public double getUSize() {
		return size;
	}
	public void setUSize(double size) {
		this.size = size;
	}
	public String getUIntroduction() {
		return introduction;
	}
	/**
	 * Writes the value that getUIntroduction returns.
	 */
	public void setUIntroductio(String introduction) {
		this.introduction = introduction;
	}
	
}
