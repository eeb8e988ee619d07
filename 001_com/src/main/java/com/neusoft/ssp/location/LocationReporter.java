/*
 * Turns network-provider positions into GpsInfo snapshots. getInstance must run first, because it
 * stores the Context that every other method reads from a static field. setCallback saves the
 * callback and then calls requestLocation, which converts the last known fix at once and registers
 * a ReportLocationListener. Each later update goes through updateGpsInfo into the static gpsInfo
 * and is passed to the callback.
 */
package com.neusoft.ssp.location;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class LocationReporter {
	private static LocationReporter instance = null;
	private LocationReporter(Context context) {
		appContext = context;
	}

	static GpsInfo gpsInfo;
	static GpsInfoCallback callback;

	/**
	 * Double-checked locking builds a single instance; the Context from the first call is kept,
	 * and later arguments are ignored.
	 */
	public static LocationReporter getInstance(Context context) {

		if (instance == null) {

			synchronized (LocationReporter.class) {
				if (instance == null) {
					instance = new LocationReporter(context);
				}
			}
		}
		return instance;
	}

	private static Context appContext;

	private static LocationManager locationManager;

	/**
	 * Reads appContext, so it needs getInstance to have run. The string it returns is the
	 * ANDROID_ID secure setting.
	 */
	public static String buildDeviceId() {
		TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();

		String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10)
				+ (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10)
				+ (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)
				+ (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
		String m_szAndroidID = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		WifiManager wm = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
		String m_szWLANMAC = wm.getConnectionInfo().getMacAddress();
		BluetoothAdapter m_BluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		String m_szBTMAC = m_BluetoothAdapter != null ? m_BluetoothAdapter.getAddress() : null;
		String m_szLongID = deviceId + m_szDevIDShort + m_szAndroidID + m_szWLANMAC + m_szBTMAC;
		// compute md5
		MessageDigest m = null;
		try {
			m = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		m.update(m_szLongID.getBytes(), 0, m_szLongID.length());
		// get md5 bytes
		byte p_md5Data[] = m.digest();
		// create a hex string
		String m_szUniqueID = new String();
		for (int i = 0; i < p_md5Data.length; i++) {
			int b = (0xFF & p_md5Data[i]);
			// if it is a single digit, make sure it have 0 in front (proper
			// padding)
			if (b <= 0xF)
				m_szUniqueID += "0";
			// add number to string
			m_szUniqueID += Integer.toHexString(b);
		} // hex string to uppercase
		m_szUniqueID = m_szUniqueID.toUpperCase();
		return m_szAndroidID;
	}

	public void requestLocation() {
		locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);

		// 获取当前Location
		Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		// A null last-known location leaves gpsInfo as it was, so before any fix it stays null.
		updateGpsInfo(location);

		// Asks for updates at most every 1 ms with no minimum distance, so each network fix is
		// delivered.
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1, 0, new ReportLocationListener(this));
	}

	public void updateGpsInfo(Location location) {
		// Builds a fresh GpsInfo each time rather than editing the old one; the supplier, device
		// state, satellite and cell fields are always empty strings here.
		if (location != null) {
			gpsInfo = new GpsInfo();
			gpsInfo.setCarId(buildDeviceId());
			gpsInfo.setSupplierId("");
			gpsInfo.setUpTime(Long.toString(location.getTime()));
			gpsInfo.setLon(Double.toString(location.getLongitude()));
			gpsInfo.setLat(Double.toString(location.getLatitude()));
			gpsInfo.setSpeed(Float.toString(location.getSpeed()));
			gpsInfo.setDirection(Float.toString(location.getBearing()));
			gpsInfo.setDeviceState("");
			gpsInfo.setHeight(Double.toString(location.getAltitude()));
			gpsInfo.setSatelliteData("");
			gpsInfo.setMobileLocation("");
			gpsInfo.setMobileCell("");
		}

	}

	public void setCallback(GpsInfoCallback callback) {
		// The callback must be stored before requestLocation registers the listener, because each
		// update calls it.
		this.callback = callback;

		requestLocation();
	}

}
