/*
 * Describes one app entry. It has plain text fields, an IconPhoneCarBean for icon paths, a
 * PackageBean for the phone and car packages, and two arrays of ImageSmallBigBean for phone and
 * car images. FirstJsonBean carries an array of these beans. Every getter and setter stores or
 * returns its value unchanged and validates nothing.
 */
package com.neusoft.ssp.downloadfile.bean;

import java.util.Arrays;

public class AppInfoBean {
	private String appId;//软件包的唯一标识
	private String name;//软件包的中文名称
	private String version;//软件包的版本号
	/**
	 * Nested bean set and returned by reference, so a caller that changes the returned
	 * IconPhoneCarBean changes this entry too.
	 */
	private IconPhoneCarBean iconPath;
	private String author;//作者
	private String size;//软件包大小
	private String grade;//APP的用户评分
	private String summary;//简要介绍
	/**
	 * size, grade and amount are kept as text and nothing here parses them, so callers that need
	 * numbers must parse them and handle null themselves.
	 */
	private String amount;//下载量
	private String app_type;//应用分类。
	private String huplatform;//车机版唯一标识ID
	private String preinstalled;//是否预装应用的唯一标识
	private String hasphoneapp;//有无手机版应用。
	private String phoneos;//手机版支持的手机系统类型，支持安卓（android）与苹果（ios）
	private String appPackageName;//携带参数，用于安装后判断软件包是否已经安装
	private PackageBean packageInfo;//软件包信息
	/**
	 * Both image arrays are stored and returned as the same references, without copying; either
	 * may be null.
	 */
	private ImageSmallBigBean[] phoneImage;
	private ImageSmallBigBean[] carImage;
	private String detailInfo;//具体应用详情的请求路径
	/**
	 * Plain int that starts at 0 until setStatus is called; nothing in this class limits its
	 * range.
	 */
	private int status;// download state the store screens keep on the app
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getAmount() {
		return amount;
	}
	public String getAppId() {
		return appId;
	}
	public String getAppPackageName() {
		return appPackageName;
	}
	public String getApp_type() {
		return app_type;
	}
	public String getAuthor() {
		return author;
	}
	public ImageSmallBigBean[] getCarImage() {
		return carImage;
	}
	public String getDetailInfo() {
		return detailInfo;
	}
	public String getGrade() {
		return grade;
	}
	public String getHuplatform() {
		return huplatform;
	}
	public IconPhoneCarBean getIconPath() {
		return iconPath;
	}
	public String getName() {
		return name;
	}
	public PackageBean getPackageInfo() {
		return packageInfo;
	}
	public ImageSmallBigBean[] getPhoneImage() {
		return phoneImage;
	}
	public String getSize() {
		return size;
	}
	public String getSummary() {
		return summary;
	}

	public String getVersion() {
		return version;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public void setAppPackageName(String appPackageName) {
		this.appPackageName = appPackageName;
	}
	public void setApp_type(String app_type) {
		this.app_type = app_type;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public void setCarImage(ImageSmallBigBean[] carImage) {
		this.carImage = carImage;
	}
	public void setDetailInfo(String detailInfo) {
		this.detailInfo = detailInfo;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public void setHuplatform(String huplatform) {
		this.huplatform = huplatform;
	}
	public void setIconPath(IconPhoneCarBean iconPath) {
		this.iconPath = iconPath;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPackageInfo(PackageBean packageInfo) {
		this.packageInfo = packageInfo;
	}
	public void setPhoneImage(ImageSmallBigBean[] phoneImage) {
		this.phoneImage = phoneImage;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	/**
	 * Arrays go through Arrays.toString, so each ImageSmallBigBean appears by its own toString and
	 * a null array prints as "null"; nested beans print through theirs. The status field is not
	 * part of this text.
	 */
	@Override
	public String toString() {
		return "AppInfoBean [appId=" + appId + ", name=" + name + ", version="
				+ version + ", iconPath=" + iconPath + ", author=" + author
				+ ", size=" + size + ", grade=" + grade + ", summary="
				+ summary + ", amount=" + amount + ", packageInfo="
				+ packageInfo + ", phoneImage=" + Arrays.toString(phoneImage)
				+ ", carImage=" + Arrays.toString(carImage) + ", detailInfo="
				+ detailInfo + ", appPackageName=" + appPackageName
				+ ", app_type=" + app_type + ", huplatform=" + huplatform
				+ ", preinstalled=" + preinstalled + ", hasphoneapp="
				+ hasphoneapp + ", phoneos=" + phoneos + "]";
	}
	
	
}
