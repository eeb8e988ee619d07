package com.neusoft.ssp.downloadfile.bean;

/**
 * 类名：AliGpsInfo
 * <br>功能：alibaba寄送传递参数
 */
public class AliGpsInfo{
	/** 经度 */
	private String Longitude;
    /** 纬度 */
	private String Latitude;
    /** 海拔 */
	private String Altitude;
    /** 方向角，正北为0度,范围:0~360度 */
	private String Bearing;
    /** 速度(KPH)  */
	private String Speed;
    /**定位时间，10位长度unix timestamp（不是13位） */
	private String time;
    /**IMEI-设备号Md5  */
	private String IMEI;
    /**省份(限中文) */
	private String province;
    /**城市(限中文)  */
	private String city;
    /**区县(限中文)  */
	private String district;
	
	/**获得  经度**/
	public String getLongitude() {
		return Longitude;
	}
	/**设置  经度**/
	public void setLongitude(String longitude) {
		this.Longitude = longitude;
	}
	/**获得  纬度**/
	public String getLatitude() {
		return Latitude;
	}
	/**设置  方向角，正北为0度,范围: 0~360度**/
	public void setBearing(String bearing) {
		// Expected range is 0 to 360 degrees with north as 0; values are not checked here.
		this.Bearing = bearing;
	}
	/**获得  方向角，正北为0度,范围: 0~360度**/
	public String getBearing() {
		return this.Bearing;
	}
	
	/**设置 定位时间，10位长度unix timestamp（不是13位）**/
	public void setTime(String time) {
		// Expects a 10-digit seconds timestamp, not a 13-digit millisecond one, e.g. 1500000000
		// rather than 1500000000000.
		this.time = time;
	}
	/**获得 定位时间，10位长度unix timestamp（不是13位）**/
	public String getTime(){
		return this.time;
	}
	/**设置 纬度**/
	public void setLatitude(String latitude) {
		this.Latitude = latitude;
	}
	/**获得 海拔**/
	public String getAltitude() {
		return Altitude;
	}
	/**设置 海拔**/
	public void setAltitude(String altitude) {
		this.Altitude = altitude;
	}
	/**获得 速度(KPH)**/
	public String getSpeed() {
		return Speed;
	}
	/**设置  速度(KPH)**/
	public void setSpeed(String speed) {
		this.Speed = speed;
	}
	/**设置 IMEI-设备号Md5 **/
	public void setIMEI(String imei) {
		this.IMEI = imei; 
	}
	/**设置 省份(限中文)**/
	public void setProvince(String province) {
		this.province = province;
	}
	/**获得 省份(限中文)**/
	public String getProvince() {
		return this.province;
	}
	/**设置 区县(限中文)**/
	public void setDistrict(String distinct) {
		// The parameter is named distinct, but it is stored in district.
		this.district = distinct;
	}
	/**获得 区县(限中文)**/
	public String getDistrict() {
		return this.district;
	}
	/**设置 城市(限中文)**/
	public void setCity(String city) {
		this.city = city;
	}
	/**获得 城市(限中文)**/
	public String getCity() {
		return this.city;
	}
	/**获得 IMEI-设备号Md5**/
	public String getIMEI() {
		return this.IMEI ;
	}
	

}
