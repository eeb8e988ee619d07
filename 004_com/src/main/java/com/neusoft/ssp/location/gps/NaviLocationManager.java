/*
 * Central location hub. It owns the platform GPS tracker and the Baidu client manager, registers
 * phone-state and GPS-status listeners, and relays results to listeners registered with a
 * LocationRequest. Both sources call back into onLocation, which scales network coordinates
 * directly and passes other coordinates through the native getLongtitude. The dispatch methods
 * then deliver events under each request's interval, expiry and mode rules. The instance, the
 * listener table and the latest coordinates are static and shared by every caller.
 */
package com.neusoft.ssp.location.gps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

public class NaviLocationManager implements LocationEventListener {

	private static NaviLocationManager instance = null; // 全局GPS对象
	/**
	 * Holds one request per listener; registering the same listener again replaces its earlier
	 * request.
	 */
	private static Hashtable<LocationEventListener, LocationRequest> listeners = new Hashtable<LocationEventListener, LocationRequest>(); // 连接对象集合
	private static Location lastLocation = null; // 上次定位的地址
	private static double latitude = -1; // 维度
	private static double longitude = -1; // 经度
	private static Context appContext = null; // 上下文
	private static int intervalMs = 10 * 1000; // 最小刷新的间隔
	private static IntentFilter intentFilter = null; // 定位广播
	private static BroadcastReceiver receiver = null; // 定位监听
	private static final LocationMode defaultMode = LocationMode.MULTI_TIMES; // 连接方式
	private static long timeStamp = 0; // 时间戳
	private static long weekNumber = 0; // 周数=当前天数/7天
	static {
		// Loaded when the class initializes, before any instance exists, because getLongtitude is
		// native.
		System.loadLibrary("gps_Encryption");// 加载加密库
	}
	static boolean updating = false;
	public static int callState = TelephonyManager.CALL_STATE_IDLE;
	static boolean inService = false; // 服务信号状态
	static boolean pending = false;
	static boolean gpsStarted = false; // 判断GPS定位是否开始
	private TelephonyManager telephony = null;
	LocationManager locationManager = null;
	private ConnectivityManager connectivity = null; // 网络连接
	private boolean hasLocation = false; // 是否已经定位
	String providerName = "";// 定位provider
	private Timer timer = null;
	private Handler handler = null;
	private TimerTask timerTask = null;
	private LocationProvider currentProvider = LocationProvider.GPS;// 默认为GPS定位方式
	private GpsTracker gpsTracker = null; // GPS连接
	LocationClientManager clientManager = null; // 定位客户端
	private GpsStatusListener gpsStatusListener = null; // GPS定位监听
	private boolean firstFix = false; // 定位标志 判断是否为第一次定位
	int satelliteCount = 0; // 卫星数目
	// 构造函数
	private NaviLocationManager(Context appContext, Context clientContext) {
		telephony = (TelephonyManager) appContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		locationManager = (LocationManager) appContext
				.getSystemService(Context.LOCATION_SERVICE);
		connectivity = (ConnectivityManager) appContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		PhoneStateMonitor monitor = new PhoneStateMonitor(this, appContext);// 电话状态监听
		telephony.listen(monitor, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE
				| PhoneStateListener.LISTEN_CALL_STATE
				| PhoneStateListener.LISTEN_SERVICE_STATE);
		gpsStatusListener = new GpsStatusListener(this);
		locationManager.addGpsStatusListener(gpsStatusListener);
		gpsTracker = new GpsTracker(appContext);
		clientManager = new LocationClientManager(clientContext);
	}

	// 计算GPS周数 以1980年为时间起点
	private long computeGpsWeek(long timeMillis) {
		// Ten years of 365 days give 3650, the leap step adds 1 for 1972 and for 1976, and 5 more
		// give 3657 days. That many days of milliseconds come off the local copy, and dividing by
		// a week's milliseconds gives the week number.
		int i;
		long day = 86400000;
		long week = 604800000;
		int days = 0;
		for (i = 1970; i < 1980; i++) {
			days += 365;
			if ((i % 4) == 0) {
				days += 1;
			}
		}
		days += 5;
		for (i = 0; i < days; i++) {
			timeMillis -= day;

		}
		weekNumber = timeMillis / week;
		return weekNumber;
	}

	private static NaviLocationManager initInstance(Context context,
			Context clientContext) {
		if (instance == null) { // 若是空，new 一个
			appContext = context;
			instance = new NaviLocationManager(context, clientContext);
			weekNumber = 0;
		}
		// clientContext only matters on the first call, when the client manager is built; later
		// calls only replace the stored application context.
		if (appContext != context) {
			appContext = context;
		}
		return instance;
	}

	/* 外部程序调用以获得连接名为listener 的定位事件 */
	public static NaviLocationManager requestUpdates(Context context,
			LocationEventListener listener, long timeoutMs, int minInterval,
			LocationMode mode, Context clientContext) {
		LocationRequest request = new LocationRequest(timeoutMs, minInterval,
				mode);
		registerListener(context, listener, request, clientContext);
		return instance;
	}

	public static NaviLocationManager requestUpdates(Context context,
			LocationEventListener listener, LocationMode mode,
			Context clientContext) {
		// A timeout of 0 schedules no timer, and minInterval 10000 allows at most one delivery per
		// listener every 10 seconds.
		return requestUpdates(context, listener, 0, 10000, mode, clientContext);
	}

	public static NaviLocationManager registerListener(Context context,
			LocationEventListener listener, LocationRequest request,
			Context clientContext) {
		instance = initInstance(context, clientContext);
		if (instance != null && listener != null && listeners != null) {
			listeners.put(listener, request);
		}
		return instance;
	}

	/* 内部方法，只有相应监听器才会接收到定位事件 */
	@SuppressWarnings("unchecked")
	private void dispatchLocation(int longitude, int latitude,
			double altitude, double accuracy, float bearing, float speed,
			long time, String provider) {
		// Hashtable's key Enumeration does not fail when entries are removed, so expired and
		// single-shot entries can be removed during the walk.
		Enumeration<LocationEventListener> enumer = listeners.keys();
		while (enumer.hasMoreElements()) {
			LocationEventListener listener = (LocationEventListener) enumer
					.nextElement();
			LocationRequest request = listeners.get(listener);
			// shouldTrigger runs first, so a call inside minInterval skips the listener without
			// checking expiry. A call that passes records its time even if the request then turns
			// out to be expired.
			if (request != null && request.shouldTrigger()) {
				if (request.isExpired()) {
					listeners.remove(listener);
				} else {
					// A single-shot request is cancelled and removed before its listener runs. A
					// repeated one gets timeout 0, so isExpired stays false for it from then on.
					if (request.getMode() == LocationMode.ONE_TIME) {
						request.cancel();
						listeners.remove(listener);
					} else {
						request.setTimeout(0);
					}
					listener.onLocation(longitude, latitude, altitude,
							accuracy, bearing, speed, time, provider);
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void dispatchAddress(String name, double longitude,
			double latitude, String address) {
		Enumeration<LocationEventListener> enumer = listeners.keys();
		while (enumer.hasMoreElements()) {
			LocationEventListener listener = (LocationEventListener) enumer
					.nextElement();
			LocationRequest request = listeners.get(listener);
			// Uses the same trigger, expiry and mode rules as dispatchLocation, but delivers
			// onSuccess.
			if (request != null && request.shouldTrigger()) {
				if (request.isExpired()) {
					listeners.remove(listener);
				} else {
					if (request.getMode() == LocationMode.ONE_TIME) {
						request.cancel();
						listeners.remove(listener);
					} else {
						request.setTimeout(0);
					}
					listener.onSuccess(name, longitude, latitude, address);
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void dispatchEnd() {
		Enumeration<LocationEventListener> enumer = listeners.keys();
		while (enumer.hasMoreElements()) {
			LocationEventListener listener = (LocationEventListener) enumer
					.nextElement();
			LocationRequest request = listeners.get(listener);
			if (request != null && request.shouldTrigger()) {
				if (request.isExpired()) {
					listeners.remove(listener);
				} else {
					if (request.getMode() == LocationMode.ONE_TIME) {
						request.cancel();
						listeners.remove(listener);
					} else {
						request.setTimeout(0);
					}
					listener.onFinish();
				}
			}
		}
	}

	@Override
	public void onLocation(double longitude2, double latitude2, double altitude,
			double accuracy, float bearing, float speed, long time,
			String responce) {
		updating = true;
		NaviLocationManager.longitude = longitude2;
		NaviLocationManager.latitude = latitude2;
		hasLocation = true;
		providerName = responce;
		// While no MULTI_TIMES request has been created, the Baidu client is stopped after the
		// first location.
		if (LocationRequest.getMultiTimeCount() == 0) {
			clientManager.stop();
		} else {

			providerName = responce;
			if (!responce.equals(LocationManager.NETWORK_PROVIDER)) {
				if (responce.equals(LocationManager.GPS_PROVIDER)) {
					// 判断是否停止网络定位
					if (gpsStarted) {
						// For a GPS fix, the Baidu client is stopped once gpsStarted is set.
						clientManager.stop();
					} else if (!gpsStarted
							&& !providerName
									.equals(LocationManager.GPS_PROVIDER)) {
						clientManager.stop();
					}
				}
			}
		}
		// Returns the GPS week, milliseconds within the week, and both coordinates in 1024ths of
		// an arcsecond.
		int gpsResult[] = computeGpsFix(time, longitude2, latitude2);
		// 如果为wifi定位或基站定位,直接返回给调用程序定位信息
		if (responce.equals(LocationManager.NETWORK_PROVIDER)) {
			// Degrees become thousandths of an arcsecond before the fixed offsets are subtracted;
			// for example, longitude 120 gives 432000000 - 22727 = 431977273.
			dispatchLocation((int) (1000.0 * longitude2 * 60.0 * 60.0) - 22727,
					(int) (1000.0 * latitude2 * 60.0 * 60.0) - 20618, altitude,
					accuracy, bearing, speed, time, providerName);
			updating = false;
		} else {
			int flag = 0;
			if (firstFix) {
				// flag is 0 for the first non-network fix and 1 for every later one.
				flag = 1;

			}
			firstFix = true;

			int[] Longitude = getLongtitude(flag, gpsResult[2], gpsResult[3],
					(int) altitude, gpsResult[0], gpsResult[1]);
			// 0.9765625 is 1000/1024, the ratio between the 1024-per-arcsecond scale of
			// computeGpsFix and the 1000-per-arcsecond scale of the network branch.
			int Long = (int) (Longitude[0] * 0.9765625);
			int Lat = (int) (0.9765625 * Longitude[1]);

			// 更新定位信息
			// (gps已开启 || (gps未开启 && 定位信息来源不为gps))
			if (gpsStarted
					|| (!gpsStarted && !providerName
							.equals(LocationManager.GPS_PROVIDER))) {
				// A fix from the GPS provider is delivered only once gpsStarted is set; a provider
				// that is neither network nor GPS is always delivered.
				dispatchLocation(Long, Lat, altitude, accuracy, bearing, speed,
						time, providerName);
			}

			updating = false;
		}
	}

	/**
	 * Backed by the native library loaded in the static block; only elements 0 and 1 of its result
	 * are read, as longitude and latitude.
	 */
	public native int[] getLongtitude(int flag, int longitude, int latitude,
			int altitude, int gpsWeek, int weekMillis);

	@Override
	public void onFail() {
	}

	@Override
	public void onSuccess(String responce, double longitude2, double latitude2,
			String address2) {
		// 对外开放定位信息
		Log.e("navi_dev", "NaviLocationManager...onSuccess");
		dispatchAddress(responce, longitude2, latitude2, address2);
	}

	// 计算GPS周、周内毫秒数及坐标
	public int[] computeGpsFix(long time, double longitude2,
			double latitude2) {
		long gpsWeek;
		long weekMillis;
		long lon;
		long lat;
		// Adds 28800000 ms, that is 8 hours, before the time is split.
		time += 28800000;
		gpsWeek = computeGpsWeek(time);
		// computeGpsWeek changed only its own copy of the time, so this remainder uses the shifted
		// value directly.
		weekMillis = time % 604800000;
		int[] gpsFix = new int[4];
		gpsFix[0] = (int) gpsWeek;
		gpsFix[1] = (int) weekMillis;
		// For example, longitude 120 gives 3600 * 120 * 1024 = 442368000; even 180 gives
		// 663552000, which still fits in an int.
		gpsFix[2] = (int) (3600.0 * longitude2 * 1024.0);
		gpsFix[3] = (int) (3600.0 * latitude2 * 1024.0);
		return gpsFix;
	}

	@Override
	public void onReflash() {
	}

	@Override
	public void onFinish() {
		dispatchEnd();
	}

	// 开启定位
	public void stop() {
		updating = false;
		if (gpsTracker != null) {
			// Starts the GPS tracker with this manager as its listener, so its fixes come back
			// through onLocation under the GPS provider name.
			gpsTracker.start(this);// 开启跟踪
		}

		// 开启百度定位服务,1秒一次网络定位
		if (telephony != null && clientManager != null) {
			String coorType = "bd09ll";// 坐标类型BD09
			String scanSpan = "all";
			int time = 1;// 刷新时间
			boolean p = false;
			// Starts the Baidu client with GPS off, coordinate type "bd09ll", address type "all"
			// and a 1000 ms scan span, again with this manager as listener.
			clientManager.start(p, coorType, scanSpan, 1000 * time, this);
		}

	}

}
