package com.neusoft.ssp.geelyandroid.assistant.download;

import com.baidu.location.a_2;
import com.baidu.location.c;

/** 百度定位监听器 */
public class BaiduLocationListener implements c {

    /**
     * A null location is ignored. Region fields always update, but coordinates and speed are
     * filled in only while no system fix has arrived.
     */
    @Override
    public void a(a_2 receiveLocation) {
	if (receiveLocation == null) {
	    return;
	} else {
	    UploadManager.province = receiveLocation.k();
	    UploadManager.city = receiveLocation.l();
	    UploadManager.district = receiveLocation.m();
	    if (UploadManager.locationUnavailable) {
		UploadManager.latitude = receiveLocation.b() + ""; // 纬度
		UploadManager.longitude = receiveLocation.c() + ""; // 经度
		UploadManager.speed = receiveLocation.d() + ""; // 速度
	    }
	}
    }

    @Override
    public void b(a_2 receiveLocation) {
    }
}
