package com.neusoft.ssp.location.gps;

/**
 * Argument order everywhere is longitude, latitude, altitude, accuracy, bearing, speed, time,
 * provider.
 */
public abstract interface LocationCallback
{

	public abstract void onLocationChanged(double paramDouble1,
			double paramDouble2, double paramDouble3, double paramDouble4,
			float paramFloat1, float paramFloat2, long paramLong,
			String paramString);

	public abstract void onFail();

	public abstract void onLocationRefresh();

	public abstract void onNoLocation();

	void onCityFound(String city, double longtitude, double latitude);
}
