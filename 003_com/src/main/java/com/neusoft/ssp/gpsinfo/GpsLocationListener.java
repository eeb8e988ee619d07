package com.neusoft.ssp.gpsinfo;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * gps位置更新：缓存成GpsInfoAssis，再交给注册的GpsInfoListener
 */
class GpsLocationListener implements LocationListener {

	@Override
	public void onLocationChanged(Location location) {
		GpsInfoApi.getInstance(null).printGpsLocation(location);
		if (GpsInfoApi.gpsInfoListener != null && GpsInfoApi.gpsInfo != null) {
			GpsInfoApi.gpsInfoListener.notifyGpsInfoSituation(GpsInfoApi.gpsInfo);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
