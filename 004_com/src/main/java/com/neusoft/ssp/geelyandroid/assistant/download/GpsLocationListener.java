package com.neusoft.ssp.geelyandroid.assistant.download;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

/** GPS定位监听器 */
class GpsLocationListener implements LocationListener {
    /**
     * Publishes the fix as strings into shared UploadManager fields, then stops listening after
     * this one fix and schedules the GPS upload 3 seconds later.
     */
    public void onLocationChanged(final Location location) {
	// Once this flag is cleared, the Baidu listener no longer overwrites latitude, longitude and
	// speed.
	UploadManager.locationUnavailable = false;

	// 位置信息
	double latitude = location.getLatitude(); // 纬度
	double longitude = location.getLongitude(); // 经度
	double altitude = location.getAltitude(); // 高度
	float bearing = location.getBearing(); // 方向
	float speed = location.getSpeed(); // 速度
	float accuracy = location.getAccuracy(); // 精度
	long time = location.getTime(); // 时间
	String provider = location.getProvider(); // 提供者
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss ");
	String timeStr = sdf.format(new Date(time));

	UploadManager.altitude = altitude + "";
	UploadManager.bearing = bearing + "";
	UploadManager.latitude = latitude + "";
	UploadManager.longitude = longitude + "";
	UploadManager.speed = speed + "";
	UploadManager.gpsTime = time + "";

	Log.i("hehe", " 纬度 :" + latitude
		+ "\n 经度 :" + longitude
		+ "\n 高度 :" + altitude
		+ "\n 方向 :" + bearing
		+ "\n 速度 :" + speed
		+ "\n 精度 :" + accuracy	
		+ "\n 提供者 :" + provider
		+ "\n 时间 :" + time
		+ "\n 呵呵 :" + timeStr);
	// Removing the listener makes this a one-shot fix, and the delayed task is what continues the
	// cycle.
	UploadManager.locationManager.removeUpdates(this);
	UploadManager.handler.postDelayed(UploadManager.statusRefreshTask, 3000);
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
	// Turning the provider back on starts a fresh GPS request.
	UploadManager.requestGpsLocation();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
