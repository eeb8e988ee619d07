/*
 * Model for one entry of the recommendation list. It extends AppInfoBean with icon, name, flag,
 * size, count and text fields, read and written through R-prefixed accessors, and holds the
 * DownloadTaskInfo for the entry. Fields start at zero or null, and the setters check nothing.
 */
package com.neusoft.ssp.botai.assistant.list;

import com.neusoft.ssp.botai.assistant.entity.DownloadTaskInfo;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;

/**
 * 应用推荐列表实体类
 */
@SuppressWarnings("serial")
public class Recommend extends AppInfoBean{
	private int icon;
	private String name;
	private int flag;
	private double size;
	private double number;
	private String num;
	private String str;
	// 标记每个视图是否下载
	private DownloadTaskInfo downloadApp;
	

	public int getRIcon() {
		return icon;
	}

	public String getRname() {
		return name;
	}

	public int getRFlag() {
		return flag;
	}

	public double getRSize() {
		return size;
	}

	public double getRNumber() {
		return number;
	}

	public String getRNum() {
		return num;
	}

	public String getRStr() {
		return str;
	}
	
	/**
	 * Returns null until setDownloadApp has been called.
	 */
	public DownloadTaskInfo getDownloadApp() {
		return downloadApp;
	}

	public void setRIcon(int icon) {
		this.icon = icon;
	}

	public void setRName(String name) {
		this.name = name;
	}

	public void setRFlag(int flag) {
		this.flag = flag;
	}

	public void setRSize(double size) {
		this.size = size;
	}

	public void setRNumber(double number) {
		this.number = number;
	}

	public void setRNum(String num) {
		this.num = num;
	}

	public void setRStr(String str) {
		this.str = str;
	}
	
	public void setDownloadApp(DownloadTaskInfo downloadApp) {
		this.downloadApp = downloadApp;
	}
	
}
