/*
 * Holds one application's record as plain get/set properties with no logic. Text fields cover
 * identity, description and counts. Nested objects hold car and phone images as ImageSmallBigBean
 * arrays, icons as an IconPhoneCarBean and package details as a PackageBean. A FirstJsonBean
 * carries an array of these records in its result field.
 */
package com.neusoft.ssp.downloadfile.bean;

public class AppInfoBean {

	private String appId;
	private String name;
	private String appPackageName;
	private String author;
	private String summary;
	private String detailInfo;
	/**
	 * Amount, grade and size are kept as text. Any numeric use must parse them and handle null,
	 * because no field in this class has a default.
	 */
	private String amount;
	private String grade;
	private String size;
	/**
	 * The image arrays are stored and returned by reference, not copied. A caller that edits an
	 * array it got from a getter therefore also changes this record.
	 */
	private ImageSmallBigBean[] carImage;
	private ImageSmallBigBean[] phoneImage;
	private IconPhoneCarBean iconPath;
	private PackageBean packageInfo;
	private String version;

	public String getAmount() {
		return amount;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppPackageName() {
		return appPackageName;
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

}
