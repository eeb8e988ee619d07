package com.neusoft.ssp.location.gps;

/**
 * 定位结果监听: NaviLocationManager, its GPS and network managers and MyLocation hand fixes on
 * through it.
 */
public interface GPSListener {

	/** ONE_TIME listeners are dropped after their first delivery; MULTI_TIMES ones stay. */
	enum LISTENER_TYPE {
		ONE_TIME, MULTI_TIMES
	}

	void onSuccess(String city, double longitude, double latitude, String time);

	void onFailed();

	void onFail();

	void onTimeOut();

	void onDisable();

	void onReflashLocation(double longitude, double latitude, double altitude, double accuracy,
			float bearing, float speed, long time, String provider);

	void onSetGpsSignal(int signal);

	void timerBack();
}
