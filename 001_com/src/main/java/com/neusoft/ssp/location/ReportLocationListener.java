/*
 * Passes Android location updates on to LocationReporter: each fix refreshes the owner's GpsInfo,
 * goes to its callback and is logged, while provider events are only logged.
 */
package com.neusoft.ssp.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

/***
 * 位置监听
 */
class ReportLocationListener implements LocationListener {
	final LocationReporter owner;

	ReportLocationListener(LocationReporter owner) {
		this.owner = owner;
	}

	@Override
	public void onLocationChanged(Location location) {
		owner.updateGpsInfo(location);
		owner.callback.onGpsInfo(owner.gpsInfo);
		Log.i("gpstrace", "onLocationChanged : " + owner.gpsInfo.toString());
	}

	@Override
	public void onProviderDisabled(String provider) {
		Log.i("gpstrace", "ProviderDisabled : " + provider);
	}

	@Override
	public void onProviderEnabled(String provider) {
		Log.i("gpstrace", "ProviderEnabled : " + provider);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		// Provider and status are joined without a separator, e.g. network and 2 log as network2.
		Log.i("gpstrace", "StatusChanged : " + provider + status);
	}
}
