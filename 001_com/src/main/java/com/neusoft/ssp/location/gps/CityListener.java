/*
 * Receives a located city's name and then its coordinates from LoggingLocationCallback.
 */
package com.neusoft.ssp.location.gps;

public abstract interface CityListener {
	public abstract void onCoordinates(double longitude, double latitude);

	public abstract void onCityName(String cityName);
}
