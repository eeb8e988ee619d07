/*
 * Holds descriptive and packaging details for one app as a plain mutable bean, with one getter and
 * one setter per field and no validation or other logic. Instances are either built empty and
 * filled through the setters, or built with name, size, summary, amount and path, with the other
 * fields left at null or zero.
 */
package com.neusoft.ssp.mobil.lib;

public class AppInfo {
	private int appId;
	private String appName;
	private String appLogoId;
	private String appAuthor;
	private int appSize;
	private String appSummary;
	private String newFunctions;
	private String detailImages;
	private String appinfo;
	private int appAmount;
	private String appApkName;
	private String path;
	private String car_7z_name;
	private String exe_name;
	/**
	 * Leaves every String field null and every int field zero until the setters fill them in.
	 */
	public AppInfo(){
		
	}
	/**
	 * Sets only five of the fields, so appId stays 0 and the remaining String fields stay null;
	 * callers that need them must call the matching setters after construction.
	 */
	public AppInfo(String appName ,int appSize,String appSummary ,int appAmount,String path){
		this.appName = appName;
		this.appSize = appSize;
		this.appSummary = appSummary;
		this.appAmount = appAmount;
		this.path = path;
	}
	public int getAppAmount() {
		return appAmount;
	}
	
	public String getAppApkName() {
		return appApkName;
	}
	public String getAppAuthor() {
		return appAuthor;
	}
	
	public int getAppId() {
		return appId;
	}
	public String getAppLogoId() {
		return appLogoId;
	}
	
	public String getAppName() {
		return appName;
	}
	
	public int getAppSize() {
		return appSize;
	}
	public String getAppSummary() {
		return appSummary;
	}
	public String getAppinfo() {
		return appinfo;
	}
	public String getCar_7z_name() {
		return car_7z_name;
	}
	public String getDetailImages() {
		return detailImages;
	}
	public String getExe_name() {
		return exe_name;
	}
	public String getNewFunctions() {
		return newFunctions;
	}
	public String getPath() {
		return path;
	}
	public void setAppAmount(int appAmount) {
		this.appAmount = appAmount;
	}
	public void setAppApkName(String appApkName) {
		this.appApkName = appApkName;
	}
	public void setAppAuthor(String appAuthor) {
		this.appAuthor = appAuthor;
	}
	public void setAppId(int appId) {
		this.appId = appId;
	}
	public void setAppLogoId(String appLogoId) {
		this.appLogoId = appLogoId;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public void setAppSize(int appSize) {
		this.appSize = appSize;
	}
	public void setAppSummary(String appSummary) {
		this.appSummary = appSummary;
	}
	public void setAppinfo(String appinfo) {
		this.appinfo = appinfo;
	}
	public void setCar_7z_name(String car_7z_name) {
		this.car_7z_name = car_7z_name;
	}
	public void setDetailImages(String detailImages) {
		this.detailImages = detailImages;
	}
	public void setExe_name(String exe_name) {
		this.exe_name = exe_name;
	}
	public void setNewFunctions(String newFunctions) {
		this.newFunctions = newFunctions;
	}
	public void setPath(String path) {
		this.path = path;
	}
	
}
