/*
 * Defines the events a location consumer receives: a fix with position and motion values, failure,
 * refresh, no location, and a found city with its coordinates.
 */
package com.neusoft.ssp.location.gps;

public abstract interface LocationCallback
{

	public abstract void onLocationChanged(double longitude,
			double latitude, double altitude, double accuracy,
			float bearing, float speed, long time,
			String provider);

	public abstract void onFail();

	public abstract void onLocationRefresh();

	public abstract void onNoLocation();

	void onCityFound(String city, double longtitude, double latitude);
}
