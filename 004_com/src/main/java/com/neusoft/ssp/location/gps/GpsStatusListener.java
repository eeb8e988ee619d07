package com.neusoft.ssp.location.gps;

import android.location.GpsSatellite;
import android.location.GpsStatus;

import java.util.Iterator;

class GpsStatusListener implements GpsStatus.Listener //GPS状态监听
{
	final NaviLocationManager manager;

	public GpsStatusListener(NaviLocationManager manager) {
		this.manager = manager;
	}

	@Override
	public void onGpsStatusChanged(int state) {
		switch (state) {
			case GpsStatus.GPS_EVENT_STOPPED: { // GPS停止
				manager.satelliteCount = 0;
				break;
			}
			// Once GPS has a first fix, network locating stops and later GPS fixes are dispatched.
			case GpsStatus.GPS_EVENT_FIRST_FIX: { 	//第一次定位
				if(manager.clientManager != null)
					manager.clientManager.stop();
				NaviLocationManager.gpsStarted = true;
				break;
			}
			case GpsStatus.GPS_EVENT_SATELLITE_STATUS: { // 卫星状态改变
				// Counts only the satellites used in the fix, not all visible ones.
				GpsStatus status = manager.locationManager.getGpsStatus(null);
				Iterable<GpsSatellite> list = status.getSatellites();
				int count = 0;
				Iterator<GpsSatellite> ie = list.iterator(); 	// 统计参与定位的卫星数
				while (ie.hasNext()) {
					GpsSatellite sa = (GpsSatellite) ie.next();
					if (sa.usedInFix()) {
						count = count + 1;
					}
				}
				manager.satelliteCount = count;
				break;
			}
			default:
				break;
		}
	}
}
