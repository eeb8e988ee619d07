/*
 * Drives the Baidu location client that it borrows from the GpsLocationService singleton. start
 * applies the given options, makes the listener the service's navigation listener, then starts the
 * client and asks for a location. stop halts the client if it is running.
 */
package com.neusoft.ssp.location.gps;

import android.content.Context;
import android.location.LocationManager;
import android.util.Log;

public class LocationClientManager {

	private GpsLocationService locationService = null; // 定位服务类
	private com.baidu.location.LocationClient baiduClient = null; // 百度定位服务
	private LocationManager locationManager = null;
	private LocationEventListener listener = null;
	private Context context = null;
	
	public LocationClientManager(Context context) {

		// initialize creates the service on the first call, so the Baidu client exists before it
		// is shared here.
		locationService = GpsLocationService.initialize(context); // 定位服务实例
		try {
			this.context = context;
			this.baiduClient = locationService.baiduClient;
			locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
		} catch (Exception e) {
			Log.e("loc_dev", "Location exception");
		}
	}

	//定位设置
	private void applyOptions(boolean gpsFirst, String coordinate,
			String span, int time) {
		com.baidu.location.LocationClientOption option = new com.baidu.location.LocationClientOption();// 配置
		option.setOpenGps(gpsFirst);
		option.setCoorType(coordinate);
		option.setAddrType(span);
		// NaviLocationManager passes 1000 here, with GPS off, coordinate type "bd09ll" and address
		// type "all".
		option.setScanSpan(time);
		if (baiduClient != null) {
			baiduClient.setLocOption(option);
		} else {
			Log.d("boot", "locClient is null");
		}
	}

	//停止定位
	public void stop() {
		if (baiduClient == null) {
		} else {
			if (baiduClient.isStarted()) {
				baiduClient.stop(); // 停止定位
				Log.e("loc_dev", "GPSManager stop");
			}
		}
		locationManager = null;
	}

	//开始定位
	public void start(boolean gpsFirst, String coordinate, String span,
			int time, LocationEventListener listener) {
		applyOptions(gpsFirst, coordinate, span, time);
		this.listener = listener;// 地址监听
		
		if (locationService.context != null) {
			// BaiduLocationListener delivers its results to this listener, so with a null service
			// context no results reach it.
			locationService.setNaviListener(this.listener);// 设置导航监听
		}
		if (baiduClient != null) {
			baiduClient.start();
			if (baiduClient.isStarted()) {
				baiduClient.requestLocation();
			} else {
				Log.d("boot", "locClient is not started");
			}
		} else {
			Log.d("boot", "locClient is null");
		}
	}
}
