package com.neusoft.ssp.downloadfile.bean;

/**
 * 类名：AliAppStart
 * <br>功能：alibaba寄送传递参数
 */
public class AliAppStart {
	/** 手机信息; 品牌 */
    private String Brand = "";
    /** 手机信息: OS类型: Android */
    private String OS	= "";
    /** 手机信息: Android系统版本, 格式: 4.0.3 */
    private String OSVer	= "";
    /** 手机信息: 运营商: CN_chinamobile中国移动, CN_China Unicom中国联通, CN_chinatelecom中国电信, CN_other中国其他, EN_other其他 */
    private String Operators	= "";
    /** 手机信息: 蓝牙MAC地址 */
    private String BTMac	= "";
    /** 手机信息: Wifi MAC地址 */
    private String WMac 	= "";
    /** IMEI-设备号Md5 */
    private String IMEI		= "";
	/** 触发类型：始终为Start */	
    private String Start	= "";
    /** 它是应用的package name different **/
    private String AppId	= "";
    /**应用版本：它是规if正的应用versions different**/
    private String AppVer	= "";
    /**阿里账号Md5: 它in应用没有token，没有if办法获取阿里User Id，那in这个字段就误空。*/
    private String UserId	= "";
    /**阿里账号名Md5: 它in应用没有token，没有if办法获取阿里User Name，那in这个字段就误空。**/
    private String UserName	= "";
    /**用户位置:通过App Client提供。**/
    private String UserAddr	= "";
    /**HU车机信息:生产厂商EN**/
    private String Factory	= "";
    /**HU车机信息: 设备型号**/
    private String HU		= "";
    /** HU车机信息:汽车型号 */
	private String Models = "";
	
	/**设置 项目ID**/
	public void setAppId(String appId) {
		// Setters store values as given, including null, which replaces the empty-string default.
		this.AppId = appId;
	}
	/**设置 应用版本:它是规if正的应用versions different**/
	public void setAppVer(String appVer) {
		this.AppVer = appVer;
	}
	/**它是应用的package name different**/
	public String getAppId() {
		return AppId;
	}
	/**获得 应用版本:它是规if正的应用versions different**/
	public String getAppVer() {
		return AppVer;
	}
	/**获得  品牌**/
	public String getBrand() {
		return Brand;
	}
	/**设置  品牌**/
	public void setBrand(String brand) {
		this.Brand = brand;
	}
	/**获得  IMEI-设备号Md5**/
	public String getIMEI() {
		return IMEI;
	}
	/**获得  系统版本: 格式：4.0.3**/
	public String getOSVer() {
		return OSVer;
	}
	/**获得  OS类型:Android**/
	public String getOS() {
		return OS;
	}
	/**获得  运营商: CN_chinamobile中国移动, CN_China Unicom中国联通, CN_chinatelecom中国电信, CN_other中国其他, EN_other其他**/
	public String getOperators() {
		return Operators;
	}
	/**获得  WMAC-Wifi MAC地址**/
	public String getWMac() {
		return WMac;
	}
	/**设置  蓝牙MAC地址**/
	public void setBTMac(String bTMac) {
		this.BTMac = bTMac;
	}
	/**获得  阿里账号名Md5: 它in应用没有token，没有if办法获取阿里User Name，那这个字段就误空。**/
	public String getUserName(){
		return this.UserName;
	}
	/**获得 阿里账号Md5: 它in应用没有token，没有if办法获取阿里User Id，那这个字段就误空。**/
	public String getUserId(){
		return this.UserId;
	}
	/**获得 用户位置:通过App Client提供。**/
	public String getUserAddr(){
		return this.UserAddr;
	}
	/**获得 蓝牙MAC地址**/
	public String getBTMac() {
		return BTMac;
	}
	/**获得 HU车机信息:生产厂商**/
	public String getFactory() {
		return Factory;
	}
	/**获得 HU车机信息:设备型号**/
	public String getHU() {
		return HU;
	}
	/**获得 HU车机信息:汽车型号**/
	public String getModels() {
		return Models;
	}
	/**设置 IMEI-设备号Md5**/
	public void setIMEI(String iMeI){
		this.IMEI = iMeI;
	}
	/**设置 触发类型：始终为Start**/
	public void setStart(String start){
		// The field comment says this is always "Start", but the value stored is whatever the
		// caller passes.
		this.Start = start;
	}
	/**设置 系统版本: 格式：4.0.3**/
	public void setOSVer(String osVer) {
		// The field comment gives the expected form as dotted numbers like 4.0.3; nothing here
		// checks it.
		this.OSVer = osVer;
	}
	/**设置 OS类型:Android**/
	public void setOS(String os) {
		this.OS = os;
	}
	/**设置 运营商: CN_chinamobile中国移动, CN_China Unicom中国联通, CN_chinatelecom中国电信, CN_other中国其他, EN_other其他**/
	public void setOperators(String operators) {
		// Expected to be one of the operator codes listed on the field; no check is made here.
		this.Operators = operators;
	}
	/**获得 触发类型：始终为Start**/
	public String getStart(){
		return this.Start;
	}
	/**设置 阿里账号Md5: 它in应用没有token，没有if办法获取阿里User Id，那这个字段就误空。**/
	public void setUserId(String userId) {
		// May be left empty when no account identifier can be obtained, per the field comment.
		this.UserId = userId;
	}
	/**设置 阿里账号名Md5: 它in应用没有token，没有if办法获取阿里User Name，那这个字段就误空。**/
	public void setUserName(String userName) {
		this.UserName = userName;
	}
	/**设置 用户位置:通过App Client提供。**/
	public void setUserAddr(String userAddr) {
		this.UserAddr = userAddr;
	}
	/**设置 WMAC-Wifi MAC地址**/
	public void setWMac(String wMac) {
		this.WMac = wMac;
	}
	
	/**设置  HU车机信息:生产厂商**/
	public void setFactory(String factory) {
		this.Factory = factory;
	}
	/**设置  HU车机信息:设备型号**/
	public void setHU(String hU) {
		this.HU = hU;
	}
	/**设置 HU车机信息:汽车型号**/
	public void setModels(String models) {
		this.Models = models;
	}

}
