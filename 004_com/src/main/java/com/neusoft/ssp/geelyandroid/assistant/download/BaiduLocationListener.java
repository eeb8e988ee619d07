package com.neusoft.ssp.geelyandroid.assistant.download;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/** 百度定位监听器 */
public class BaiduLocationListener implements BDLocationListener {

    /**
     * A null location is ignored. Region fields always update, but coordinates and speed are
     * filled in only while no system fix has arrived.
     */
    @Override
    public void onReceiveLocation(BDLocation receiveLocation) {
	if (receiveLocation == null) {
	    return;
	} else {
	    UploadManager.province = receiveLocation.getProvince();
	    UploadManager.city = receiveLocation.getCity();
	    UploadManager.district = receiveLocation.getDistrict();
	    if (UploadManager.locationUnavailable) {
		UploadManager.latitude = receiveLocation.getLatitude() + ""; // 纬度
		UploadManager.longitude = receiveLocation.getLongitude() + ""; // 经度
		UploadManager.speed = receiveLocation.getSpeed() + ""; // 速度
	    }
	}
    }

    @Override
    public void onReceivePoi(BDLocation receiveLocation) {
    }
}
