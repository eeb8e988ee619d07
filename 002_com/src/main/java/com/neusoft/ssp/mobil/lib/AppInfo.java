/*
 * Holds one app's catalogue data as String and int fields, each with a getter and setter, and
 * serves as the element type of AppInfoListGson's list. Nothing is validated, and a field that no
 * setter or constructor has written is left null or 0.
 */
package com.neusoft.ssp.mobil.lib;

public class AppInfo {
	private String appinfo;
	private String detailImages;
	private String newFunctions;
	/**
	 * The app id is an int, while the logo id is kept as a String.
	 */
	private int appId;
	private String appName;// app的名称
	private int appSize;// app的大小
	private String appSummary;// app的简介
	private int appAmount;// app下载数量
	private String path;
	private String appApkName;
	private String appAuthor;
	private String appLogoId;
	/**
	 * exe_name and car_7z_name keep their underscores in both the field names and the accessor
	 * names.
	 */
	private String exe_name;
	private String car_7z_name;

	public String getDetailImages() {
		return detailImages;
	}

	public void setDetailImages(String detailImages) {
		this.detailImages = detailImages;
	}

	public String getNewFunctions() {
		return newFunctions;
	}

	public void setNewFunctions(String newFunctions) {
		this.newFunctions = newFunctions;
	}

	public String getAppinfo() {
		return appinfo;
	}

	public void setAppinfo(String appinfo) {
		this.appinfo = appinfo;
	}

	public String getExe_name() {
		return exe_name;
	}

	public void setExe_name(String exe_name) {
		this.exe_name = exe_name;
	}

	public String getCar_7z_name() {
		return car_7z_name;
	}

	public void setCar_7z_name(String car_7z_name) {
		this.car_7z_name = car_7z_name;
	}

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public String getAppLogoId() {
		return appLogoId;
	}

	public void setAppLogoId(String appLogoId) {
		this.appLogoId = appLogoId;
	}

	public String getAppAuthor() {
		return appAuthor;
	}

	public void setAppAuthor(String appAuthor) {
		this.appAuthor = appAuthor;
	}

	public String getAppApkName() {
		return appApkName;
	}

	public void setAppApkName(String appApkName) {
		this.appApkName = appApkName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Creates an empty instance whose fields are filled later through the setters.
	 */
	public AppInfo() {
		super();
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public int getAppSize() {
		return appSize;
	}

	public void setAppSize(int appSize) {
		this.appSize = appSize;
	}

	public String getAppSummary() {
		return appSummary;
	}

	public void setAppSummary(String appSummary) {
		this.appSummary = appSummary;
	}

	public int getAppAmount() {
		return appAmount;
	}

	public void setAppAmount(int appAmount) {
		this.appAmount = appAmount;
	}

	/**
	 * Sets only the name, size, summary, download count and path. appId stays 0 and every other
	 * String field stays null.
	 */
	public AppInfo(String appName, int appSize, String appSummary,
			int appAmount, String path) {
		super();
		this.appName = appName;
		this.appSize = appSize;
		this.appSummary = appSummary;
		this.appAmount = appAmount;
		this.path = path;
	}

}
