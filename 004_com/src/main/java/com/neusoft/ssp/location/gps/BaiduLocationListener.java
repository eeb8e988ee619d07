/*
 * Copies each Baidu location result into the shared fields of GpsLocationService, then reports it
 * to the service's navigation listener if one is set. onReceiveLocation fills the fields, picking
 * extra ones by result code, and calls onSuccess or onFinish followed by onLocation. onReceivePoi
 * only formats a text report and logs it through the service.
 */
package com.neusoft.ssp.location.gps;

import android.util.Log;

import java.util.Date;

public class BaiduLocationListener implements com.baidu.location.BDLocationListener {

	final GpsLocationService service;

	protected BaiduLocationListener(GpsLocationService service) {
		this.service = service;
	}

	@Override
	public void onReceiveLocation(com.baidu.location.BDLocation location) {
		if (location == null)
			return;

		service.timeText = location.getTime(); // 定位时间
		Date date = null;
		if (service.timeText != null) {
			// timeMillis changes only when TimeParser returns a date, so an unparsable time keeps
			// the previous value.
			date = TimeParser.parse(service.timeText); // 解析定位时间
		}
		if (date != null) {
			service.timeMillis = date.getTime();
		}
		service.locType = location.getLocType();		// 定位类型
		service.latitude = location.getLatitude();	// 获取到纬度
		service.longitude = location.getLongitude();	// 获取到经度
		service.radius = location.getRadius();		// 半径
		// Fields tied to the other result code stay as an earlier result left them, so speed or
		// address may belong to an older fix.
		if (location.getLocType() == 61) {	// GPS定位
			service.speed = location.getSpeed();			// gps 取到速度
			service.satellites = location.getSatelliteNumber();		//卫星个数
		} else if (location.getLocType() == 161) { 	// 网络定位
			service.district = location.getDistrict();
			service.city = location.getCity();		// 城市
			service.streetNumber = location.getStreetNumber();
			service.address = location.getAddrStr();		// 地址
		}
		service.locationDesc = service.baiduClient.getVersion();
		if (service.naviListener != null) {
			Log.e("navi_dev", "onReflashLocation5555");
			// onSuccess runs only for the result codes 61 and 161; other codes finish without a
			// location.
			if (service.locType != 61 && service.locType != 161) {
				service.naviListener.onFinish();
			} else {
				service.naviListener.onSuccess(service.city, service.longitude,
						service.latitude, service.timeText);
			}

			// Called for every result that gets this far, after onSuccess or onFinish. Altitude
			// and bearing are 0 and the provider string is "network", so NaviLocationManager
			// handles it in its network branch.
			service.naviListener.onLocation(service.longitude, service.latitude, 0,
					service.radius, 0, service.speed, service.timeMillis,
					"network");
		}
	}

	@Override
	public void onReceivePoi(com.baidu.location.BDLocation location) {
		if (location == null)
			return;
		StringBuffer sb = new StringBuffer(256);
		sb.append("Poi time : ");
		sb.append(location.getTime());
		sb.append("\nerror code : ");
		sb.append(location.getLocType());
		sb.append("\nlatitude : ");
		sb.append(location.getLatitude());
		sb.append("\nlontitude : ");
		sb.append(location.getLongitude());
		sb.append("\nradius : ");
		sb.append(location.getRadius());
		if (location.getLocType() == 161) { 	//网络定位
			sb.append("\naddr : ");
			sb.append(location.getAddrStr());
		}
		if (location.hasPoi()) {
			sb.append("\nPoi:");
			sb.append(location.getPoi());
		} else {
			sb.append("noPoi information");
		}

		service.logLocationText(sb.toString());
	}
}
