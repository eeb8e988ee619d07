/*
 * Plain holder for one entry of the update list: icon resource id, name, version, size and
 * introduction, read and written through U-prefixed accessors. Nothing is checked on the way in.
 */
package com.neusoft.ssp.botai.assistant.list;

/**
 * 应用更新列表实体类
 */
public class Update {
	private int icon;
	private String name;
	private String version;
	private double size;
	private String introduction;

	public int getUIcon() {
		return icon;
	}

	public String getUName() {
		return name;
	}

	public String getUVersion() {
		return version;
	}

	public double getUSize() {
		return size;
	}

	public String getUIntroduction() {
		return introduction;
	}

	public void setUIcon(int icon) {
		this.icon = icon;
	}

	public void setUName(String name) {
		this.name = name;
	}

	public void setUVersion(String version) {
		this.version = version;
	}

	public void setUSize(double size) {
		this.size = size;
	}

	/**
	 * Sets the text that getUIntroduction returns.
	 */
	public void setUIntroductio(String introduction) {
		this.introduction = introduction;
	}
}
