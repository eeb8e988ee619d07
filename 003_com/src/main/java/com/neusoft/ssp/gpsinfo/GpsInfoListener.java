package com.neusoft.ssp.gpsinfo;

/**
 * 即时收到gps信息的监听
 */
public interface GpsInfoListener {
	public void notifyGpsInfoSituation(GpsInfoAssis gpsInfo);
}
