/*
 * Receives results from the Baidu location client and copies each one into the fields of its
 * BaiduLocationService, which then hold the latest time, error code, coordinates and radius.
 * Depending on the result code, it also stores either speed and satellite count or the province,
 * city, district and address. When the service has a naviCallback, each result is also forwarded
 * as a city or no-location event, followed by a location change reported under the provider name
 * "network". Point-of-interest results are only formatted and logged through the service.
 */
package com.neusoft.ssp.location.gps;

import android.util.Log;

import java.util.Date;

/**
 * 百度定位监听器
 */
public class BaiduLocationListener implements com.baidu.location.BDLocationListener {
	/**
	 * 百度定位服务
	 */
	final BaiduLocationService service;

	protected BaiduLocationListener(BaiduLocationService baiduService) {
		service = baiduService;
	}

	@Override
	public void onReceiveLocation(com.baidu.location.BDLocation bdLocation) {
		if (bdLocation == null)
			return;

		// timeMillis is replaced only when the time string parses, so a null or unparseable time
		// leaves the previous result's value in place.
		service.timeString = bdLocation.getTime(); // 获取时间
		Date date = null; // 解析出的时间
		if (service.timeString != null)
			date = DateParser.parse(service.timeString);
		if (date != null)
			service.timeMillis = date.getTime();

		service.errorCode = bdLocation.getLocType(); // 获取错误码
		service.latitude = bdLocation.getLatitude(); // 获取纬度
		service.longitude = bdLocation.getLongitude(); // 获取经度
		service.radius = bdLocation.getRadius();// 获取半径

		// Fields outside the matching branch are not cleared, so after a 161 result speed and
		// gpsType still hold the values of the last 61 result, and the address fields likewise
		// survive a 61 result.
		if (bdLocation.getLocType() == 61) {
			service.speed = bdLocation.getSpeed();
			service.gpsType = bdLocation.getSatelliteNumber();
		} else if (bdLocation.getLocType() == 161) {
			service.province = bdLocation.getProvince(); // 获取省
			service.city = bdLocation.getCity(); // 获取城市
			service.district = bdLocation.getDistrict();
			service.street = bdLocation.getAddrStr();// 获取地址
		}
		service.locationDescription = service.baiduClient.getVersion();
		if (this.service.naviCallback != null) {
			Log.e("chuxl", "onReflashLocation5555");
			// onCityFound is called only for the result codes 61 and 161; other codes report no
			// location.
			if (service.errorCode == 61 || service.errorCode == 161) {
				this.service.naviCallback.onCityFound(service.city,
						service.longitude, service.latitude);
			} else
				this.service.naviCallback.onNoLocation();
			// Sent for every result, including one that only produced onNoLocation, with altitude
			// and bearing fixed at 0 and the service's current coordinates, radius, speed and
			// time.
			this.service.naviCallback.onLocationChanged(service.longitude,
					service.latitude, 0, service.radius, 0, service.speed,
					service.timeMillis, "network");
		}
	}

	@Override
	public void onReceivePoi(com.baidu.location.BDLocation bdLocation) {
		if (bdLocation == null)
			return;
		// Builds a multi-line text summary in which the address appears only for result 161; the
		// service stores the text as its last message and then logs it.
		StringBuffer buffer = new StringBuffer(256);
		buffer.append("Poi time : ");
		buffer.append(bdLocation.getTime());
		buffer.append("\nerror code : ");
		buffer.append(bdLocation.getLocType());
		buffer.append("\nlatitude : ");
		buffer.append(bdLocation.getLatitude());
		buffer.append("\nlontitude : ");
		buffer.append(bdLocation.getLongitude());
		buffer.append("\nradius : ");
		buffer.append(bdLocation.getRadius());
		if (bdLocation.getLocType() == 161) {
			buffer.append("\naddr : ");
			buffer.append(bdLocation.getAddrStr());
		}
		if (bdLocation.hasPoi()) {
			buffer.append("\nPoi:");
			buffer.append(bdLocation.getPoi());
		} else {
			buffer.append("noPoi information");
		}
		service.logMessage(buffer.toString());
	}
}
