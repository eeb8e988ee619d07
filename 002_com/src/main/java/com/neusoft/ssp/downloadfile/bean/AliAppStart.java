/*
 * Start-up record bean of sixteen string fields about the phone, the app, the user and the vehicle
 * unit, each with a plain getter and setter. The only constructor takes no arguments and fills
 * every field with "". Setters store the argument as given, so passing null puts null back into a
 * field, and no value is checked for format.
 */
package com.neusoft.ssp.downloadfile.bean;

/**
 * 阿里应用数据上传 开机格式
 * @ClassName: AliAppStart   
 */
public class AliAppStart {
	private String Brand ; //手机操作系统品牌
	private String OS ;//手机操作系统
	private String OSVer; //操作系统版本
	private String Operators; //运营商 Sim 卡，使用国际移动用户识别码（IMSI）
	private String BTMac; //手机蓝牙Mac地址
	private String WMac ;// 手机WIFI Mac地址
	private String IMEI;//手机IMEI 码
	private String Start; //应用开机状态
	private String AppId ; //应用标识
	private String AppVer; //应用版本，例如：1.0.0
	/**
	 * Nothing here builds UserId from the Operators and IMEI fields; it stays "" unless setUserId
	 * is called with a value already combined by the caller.
	 */
	private String UserId; //车机用户编号，格式： IMSI 码+IMEI 码
	private String UserName; //用户昵称
	private String UserAddr; //用户地址
	private String Factory; //车机厂家
	private String HU; //车机品牌
	private String Models; // 车辆型号
	public String getFactory() {
		return Factory;
	}
	public void setFactory(String factory) {
		Factory = factory;
	}
	public String getHU() {
		return HU;
	}
	public void setHU(String hU) {
		HU = hU;
	}
	public String getModels() {
		return Models;
	}
	public void setModels(String models) {
		Models = models;
	}
	/**
	 * Covers all sixteen fields, including Factory, HU and Models declared above it, so a record
	 * filled in only partly returns "" for every untouched field. A field added later would stay
	 * null unless it is also set here.
	 */
	public AliAppStart()
	{
		super();
		Brand ="";
		OS = "";
		OSVer ="";
		Operators ="";
		BTMac ="";
		WMac ="";
		IMEI ="";
		Start ="";
		AppId ="";
		AppVer ="";
		UserId ="";
		UserName ="";
		UserAddr ="";
		Factory = "";
		HU = "";
		Models= "";
	}
	public String getBrand() {
		return Brand;
	}
	public void setBrand(String brand) {
		Brand = brand;
	}
	public String getOS() {
		return OS;
	}
	public void setOS(String oS) {
		OS = oS;
	}
	public String getOSVer() {
		return OSVer;
	}
	public void setOSVer(String oSVer) {
		OSVer = oSVer;
	}
	public String getOperators() {
		return Operators;
	}
	public void setOperators(String operators) {
		Operators = operators;
	}
	public String getBTMac() {
		return BTMac;
	}
	public void setBTMac(String bTMac) {
		BTMac = bTMac;
	}
	public String getWMac() {
		return WMac;
	}
	public void setWMac(String wMac) {
		WMac = wMac;
	}
	public String getIMEI() {
		return IMEI;
	}
	public void setIMEI(String iMEI) {
		IMEI = iMEI;
	}
	public String getStart() {
		return Start;
	}
	public void setStart(String start) {
		Start = start;
	}
	public String getAppId() {
		return AppId;
	}
	public void setAppId(String appId) {
		AppId = appId;
	}
	public String getAppVer() {
		return AppVer;
	}
	public void setAppVer(String appVer) {
		AppVer = appVer;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getUserAddr() {
		return UserAddr;
	}
	public void setUserAddr(String userAddr) {
		UserAddr = userAddr;
	}
	
	
}
