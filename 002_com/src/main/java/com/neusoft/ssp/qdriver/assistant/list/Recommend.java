/*
 * Extends AppInfoBean with display fields for a recommended app and a linked DownloadTaskInfo.
 * Each field is plain state with a getter and setter and no validation, and no value is derived
 * from another.
 */
package com.neusoft.ssp.qdriver.assistant.list;

import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.qdriver.assistant.entity.DownloadTaskInfo;

public class Recommend extends AppInfoBean {

	private int icon;
	private double number;
	private String name;
	private String str;
	private String num;
	private int flag;
	private double size;
	/**
	 * Stays null until setDownloadApp is called, since no constructor sets it.
	 */
	private DownloadTaskInfo downloadApp;

	public DownloadTaskInfo getDownloadApp() {
		return downloadApp;
	}

	public void setDownloadApp(DownloadTaskInfo downloadApp) {
		this.downloadApp = downloadApp;
	}

	public String getRNum() {
		return num;
	}

	public void setRNum(String num) {
		this.num = num;
	}

	public String getRStr() {
		return str;
	}

	public void setRStr(String str) {
		this.str = str;

	}

	public int getRIcon() {
		return icon;
	}

	public void setRIcon(int icon) {
		this.icon = icon;
	}

	/**
	 * The getter is spelled getRname while the setter is setRName, so callers must use both
	 * spellings as they stand.
	 */
	public String getRname() {
		return name;
	}

	public void setRName(String name) {
		this.name = name;

	}

	public int getRFlag() {
		return flag;
	}

	public void setRFlag(int flag) {
		this.flag = flag;

	}

	public double getRNumber() {
		return number;
	}

	public void setRNumber(double number) {
		this.number = number;
	}

	public double getRSize() {
		return size;
	}

	public void setRSize(double size) {
		this.size = size;
	}

}
