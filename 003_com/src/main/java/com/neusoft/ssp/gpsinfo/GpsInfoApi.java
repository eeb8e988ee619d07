/*
 * Turns Android location fixes into GpsInfoAssis records tagged with an MD5-hashed device ID. A
 * caller first calls getInstance, which stores the Context that every other method uses. It then
 * calls setGpsInfoListener, which starts updates through setGpsInfo. setGpsInfo seeds gpsInfo from
 * the last known fix and registers a GpsLocationListener. All state is static and shared across
 * the process.
 */
package com.neusoft.ssp.gpsinfo;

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

public class GpsInfoApi {
	private static Context context;
	/**
	 * Has package access. Each printGpsLocation call with a non-null fix replaces this record
	 * rather than updating it.
	 */
	static GpsInfoAssis gpsInfo;

	static GpsInfoListener gpsInfoListener;// gps监听过程中，即时缓存gps信息
	private static GpsInfoApi instance;
	private static LocationManager manager;
	private static GpsLocationListener locationListener;

	private GpsInfoApi(Context _context) {
		context = _context;
	}

	/**
	 * 获得GpsInfoApi实例
	 */
	public static GpsInfoApi getInstance(Context _context) {
		// Only the first call's Context is kept; later calls return the same instance and ignore
		// their argument.
		if (instance == null) {
			synchronized (GpsInfoApi.class) {
				if (instance == null)
					instance = new GpsInfoApi(_context);
			}
		}
		return instance;
	}

	/**
	 * 返回一个唯一的id
	 */
	public static String getUseID() {
		// 获取手机的IMEI
		final TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Joining with "" turns a null device ID into the text "null". The same holds for the
		// other parts joined below.
		final String tmDevice = "" + tm.getDeviceId();

		// 获取手机的其他信息
		final String tmSerial = "35" + (Build.BOARD.length() % 10)
				+ (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10)
				+ (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10)
				+ (Build.HOST.length() % 10) + (Build.ID.length() % 10)
				+ (Build.MANUFACTURER.length() % 10)
				+ (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)
				+ (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
				+ (Build.USER.length() % 10); // 13 位

		// 利用Settings.Secure获取手机的Android ID
		final String androidId = Settings.Secure.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID);

		// 获取WIFI的Mac地址
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		String m_szWLANMAC = wm.getConnectionInfo().getMacAddress();

		// 获取手机的蓝牙的Mac地址
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		String m_szBTMAC = adapter.getAddress();

		String m_szLongID = tmDevice + tmSerial + androidId + m_szWLANMAC
				+ m_szBTMAC;

		/* 1-确定输入参数（待加密的字符串---长ID） */

		/* 2-确定输出参数（经加密后获得的字符串---短ID） */
		MessageDigest md = null;
		try {
			// 2-1-确定计算方法
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// 2-2-加密是对字节进行的，所以字符要转成字节，再通过update方法更新要加密的内容
		md.update(m_szLongID.getBytes(), 0, m_szLongID.length());
		// 2-3-通过digest方法，对获得的加密内容计算一个哈希数，并作为结果
		byte[] strTo = md.digest();
		// 2-4-将字节数转换成十六进制的字符
		String str = new String();
		for (int i = 0; i < strTo.length; i++) {
			// Masking maps negative bytes to the range 0 to 255, and values up to 0xF get a
			// leading zero. For example, 0x0A becomes "0a" and -1 becomes "ff", so the 16-byte
			// digest gives 32 hex characters.
			int nTmp = strTo[i] & 0xFF;
			if (nTmp <= 0xF)
				str += "0";
			str += Integer.toHexString(nTmp);
		}
		return str.toUpperCase();
	}

	public GpsInfoListener getGpsInfoListener() {
		return gpsInfoListener;
	}

	public void printGpsLocation(Location location) {
		if (location != null) {
			// A null fix leaves the previous record in place. Otherwise a new record is built and
			// the device ID is recomputed each time. Fields with no source here are set to empty
			// strings.
			gpsInfo = new GpsInfoAssis();
			gpsInfo.setCarID(getUseID());
			gpsInfo.setSupplierID("");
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

	public void setGpsInfo() {
		// Fire off the request to start locating.

		manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// Removing the old listener first means repeated calls do not leave several registrations
		// active.
		if (locationListener != null) {
			manager.removeUpdates(locationListener);
		}
		locationListener = new GpsLocationListener();
		// The network provider is used whenever it is enabled, and GPS otherwise. The last known
		// fix may be null, which printGpsLocation ignores.
		if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			printGpsLocation(manager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
			// Updates come at least every 100 ms with no minimum distance, and the previous
			// listener is replaced on each call.
			manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 100, 0,
					locationListener);
		} else {
			printGpsLocation(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
			manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 0,
					locationListener);
		}
	}
	
	
	/**
	 * 初始化gps监听器
	 */
	public void setGpsInfoListener(GpsInfoListener _caller){
		// The listener is stored before setGpsInfo runs. Calling this method again replaces both
		// the listener and the location registration.
		gpsInfoListener = _caller;
		setGpsInfo();
	}
	
}
