/*
 * Keeps the navigation manager's count of satellites used in the current fix and reacts to GPS
 * stop and first-fix events. Legacy GpsStatus events go straight into onGpsStatusChanged, and the
 * GnssStatus stop and first-fix callbacks forward into the same switch. GnssStatus satellite
 * updates are counted directly.
 */
package com.neusoft.ssp.location.gps;

import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;

import java.util.Iterator;

class GpsStatusListener extends GnssStatus.Callback implements GpsStatus.Listener //GPS状态监听
{
	final NaviLocationManager manager;

	public GpsStatusListener(NaviLocationManager manager) {
		this.manager = manager;
	}

	@Override
	public void onGpsStatusChanged(int state) {
		switch (state) {
			case GpsStatus.GPS_EVENT_STOPPED: { // GPS停止
				manager.gpsSatelliteNum = 0;
				break;
			}
			case GpsStatus.GPS_EVENT_FIRST_FIX: { 	//第一次定位
				if(manager.g_networkManager != null)
					manager.g_networkManager.stop();
				NaviLocationManager.bfirstgetbygps = true;
				break;
			}
			case GpsStatus.GPS_EVENT_SATELLITE_STATUS: { // 卫星状态改变
				// Fetches a fresh status snapshot from the manager's location manager and counts
				// only satellites flagged usedInFix; for example, 9 visible with 6 used gives 6.
				GpsStatus status = manager.g_lm.getGpsStatus(null);
				Iterable<GpsSatellite> list = status.getSatellites();
				int count = 0;
				Iterator<GpsSatellite> ie = list.iterator(); 	// 统计参与定位的卫星数
				while (ie.hasNext()) {
					GpsSatellite sa = (GpsSatellite) ie.next();
					if (sa.usedInFix()) {
						count = count + 1;
					}
				}
				manager.gpsSatelliteNum = count;
				break;
			}
			default:
				break;
		}
	}

	// Android refuses GpsStatus listeners from API 31 on: the manager registers this as a GNSS
	// status callback, which hands on the same events.
	@Override
	public void onStopped() {
		onGpsStatusChanged(GpsStatus.GPS_EVENT_STOPPED);
	}

	@Override
	public void onFirstFix(int ttffMillis) {
		onGpsStatusChanged(GpsStatus.GPS_EVENT_FIRST_FIX);
	}

	@Override
	public void onSatelliteStatusChanged(GnssStatus status) {
		int count = 0;
		// Indexes run from 0 to getSatelliteCount() - 1, giving the same used-in-fix count as the
		// legacy path.
		for (int i = 0; i < status.getSatelliteCount(); i++) {
			if (status.usedInFix(i)) {
				count = count + 1;
			}
		}
		manager.gpsSatelliteNum = count;
	}
}
