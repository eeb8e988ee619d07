package com.neusoft.ssp.geelyandroid.assistant.download;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

/** 网络定位监听器 */
class NetLocationListener implements LocationListener {
    /**
     * Mirrors the GPS listener: it writes the same shared fields, but afterwards schedules
     * networkTimeoutTask instead of the GPS upload.
     */
    public void onLocationChanged(final Location location) {
	Log.e("hehe", "onLocationChanged---net---true");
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
	// This fix is one-shot, and the follow-up comes from the task posted 3 seconds later.
	UploadManager.locationManager.removeUpdates(this);
	UploadManager.handler.postDelayed(UploadManager.networkTimeoutTask, 3000);
    }

    public void onProviderDisabled(String provider) {
	Log.e("hehe", "onProviderDisabled---" + provider);
    }

    public void onProviderEnabled(String provider) {
	Log.e("hehe", "onProviderEnabled---" + provider);
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
	Log.e("hehe", "onStatusChanged---" + provider);
    }
}
