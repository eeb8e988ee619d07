/*
 * Receives each GpsInfo snapshot that ReportLocationListener produces on a location update.
 */
package com.neusoft.ssp.location;

public interface GpsInfoCallback {
	public void onGpsInfo(GpsInfo gpsInfo);

}
