package com.neusoft.ssp.location.gps;

/**
 * Stand-in for the native library libgps_Encryption.so, which is in no part: NaviLocationManager's
 * native getLongtitude calls this instead. It shifts a GPS (WGS-84) position onto the offset grid
 * used by China's maps (GCJ-02, the public formula), positions outside China unchanged.
 * Coordinates come and go in 1/1024 arcseconds, as the manager packs them.
 */
public class GpsEncryption {

	private static final double A = 6378245.0;
	private static final double EE = 0.00669342162296594323;

	static void loadLibrary(String name) {
	}

	static int[] getLongtitude(int convertFlag, int longitude, int latitude, int precision, int weekNumber,
			int weekMillis) {
		double lon = longitude / 3600.0 / 1024.0;
		double lat = latitude / 3600.0 / 1024.0;
		if (lon >= 72.004 && lon <= 137.8347 && lat >= 0.8293 && lat <= 55.8271) {
			double dLat = shiftLat(lon - 105.0, lat - 35.0);
			double dLon = shiftLon(lon - 105.0, lat - 35.0);
			double radLat = lat / 180.0 * Math.PI;
			double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
			double sqrtMagic = Math.sqrt(magic);
			lat += dLat * 180.0 / (A * (1 - EE) / (magic * sqrtMagic) * Math.PI);
			lon += dLon * 180.0 / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
		}
		return new int[] { (int) Math.round(lon * 3600 * 1024), (int) Math.round(lat * 3600 * 1024) };
	}

	private static double shiftLat(double x, double y) {
		double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
		ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320.0 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
		return ret;
	}

	private static double shiftLon(double x, double y) {
		double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
		ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
		return ret;
	}
}
