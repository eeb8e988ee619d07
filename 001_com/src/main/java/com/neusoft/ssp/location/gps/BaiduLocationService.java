/*
 * Holds one Baidu location client per process, together with the latest fix that
 * BaiduLocationListener writes into the package-private fields. startNaviLocation registers a
 * LoggingLocationCallback with NaviLocationManager for a single update, and city results delivered
 * to that callback are passed on to cityListener. For that reason setCityListener has to be called
 * before a city arrives.
 */
package com.neusoft.ssp.location.gps;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

/**
 * 百度定位服务
 */
public class BaiduLocationService {

	protected com.baidu.location.LocationClient baiduClient = null;
	protected Vibrator vibrator; // 震动者
	/**
	 * Field initialisers run before the constructor body, so this listener already exists when the
	 * constructor registers it with the client.
	 */
	protected BaiduLocationListener baiduListener = new BaiduLocationListener(
			this);// 百度定位监听器
	protected VibrateLocationListener vibrateListener = null;
	LoggingLocationCallback callback; // 地理位置回调
	LocationCallback naviCallback = null;
	CityListener cityListener;

	private static BaiduLocationService instance;
	private String lastMessage;

	String timeString = ""; // 时间
	long timeMillis = 0; // 毫秒时间
	int errorCode = 0; // 错误码
	double latitude = 0; // 纬度
	double longitude = 0; // 经度
	float radius = 0;// 半径
	float speed = 0; // 速度
	int gpsType = 0;

	String province = ""; // 省
	String city = ""; // 城市
	String district = "";
	String street = ""; // 地址
	String locationDescription = "";

	protected Context context = null; // 应用上下文对象

	/**
	 * Reached only through getInstance while instance is still null; the client is built on the
	 * application context rather than on the context passed in.
	 */
	private BaiduLocationService(Context context) {
		if (instance == null) {
			this.context = context;
			baiduClient = new com.baidu.location.LocationClient(context.getApplicationContext()); // 构造了百度定位对象
			baiduClient.registerLocationListener(baiduListener);
		}
	}

	public static BaiduLocationService getInstance(Context context) {
		if (instance == null) {
			instance = new BaiduLocationService(context);
		}
		return instance;
	}

	/**
	 * The manager's stop() is what starts GPS and Baidu updates; the ONE_TIME request is removed
	 * from the manager after its first delivery.
	 */
	public void startNaviLocation() {
		callback = new LoggingLocationCallback(this);
		NaviLocationManager.requestLocation(this.context, this.callback,
				UpdateMode.ONE_TIME, this.context).stop();

	}

	protected void setCallback(LocationCallback naviCallback) {
		this.naviCallback = naviCallback;
	}

	public void setCityListener(CityListener cityListener) {
		this.cityListener = cityListener;

	}

	// 记录定位信息
	protected void logMessage(String str) {
		try {
			this.lastMessage = str;
			Log.e("locSDK--info", this.lastMessage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
