/*
 * Position record bean holding IMEI, Longitude, Latitude, Bearing, Speed and Altitude, all kept as
 * strings, with plain getters and setters. There is no constructor and no field initialiser, so
 * unset fields read as null, and no numeric range or format is checked.
 */
package com.neusoft.ssp.downloadfile.bean;

public class AliGpsInfo {

	private String IMEI;
	private String Longitude;
	private String Latitude;
	private String Bearing;
	private String Speed;
	private String Altitude;

	public String getIMEI() {
		return IMEI;
	}

	public void setIMEI(String iMEI) {
		IMEI = iMEI;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public String getBearing() {
		return Bearing;
	}

	public void setBearing(String bearing) {
		Bearing = bearing;
	}

	public String getSpeed() {
		return Speed;
	}

	public void setSpeed(String speed) {
		Speed = speed;
	}

	public String getAltitude() {
		return Altitude;
	}

	public void setAltitude(String altitude) {
		Altitude = altitude;
	}

}
