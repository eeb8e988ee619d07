/*
 * Holds one shared location service: a Baidu location client whose results BaiduLocationListener
 * writes into the package-visible fields here, plus the listeners that MainLocationListener fans
 * those results out to. initialize must run before getInstance returns anything. startLocating
 * hands a new MainLocationListener to NaviLocationManager and starts it.
 */
package com.neusoft.ssp.location.gps;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GpsLocationService {
	private static GpsLocationService instance; // 实例
	protected Vibrator vibrator; // 震动
	MainLocationListener listener; // 监听
	protected com.baidu.location.LocationClient baiduClient = null; // 百度地图定位
	/**
	 * Field initializers run before the constructor body, so this listener already exists when the
	 * constructor registers it with the Baidu client.
	 */
	protected BaiduLocationListener baiduListener = new BaiduLocationListener(
			this);// 百度地图 监听信息
	protected VibrationListener vibrateListener = null; // 百度震动监听
	LocationEventListener naviListener = null; // 导航事件监听
	private String logText;

	LocationCallback callback;
	List<LocationCallback> callbacks;
	protected Context context;
	String timeText = "";					// 定位时间
	long timeMillis = 0; 					// 时间毫秒
	int locType = 0; 						// 定位类型
	double latitude = 0.0; 					// 维度
	double longitude = 0.0; 				// 经度
	float radius = 0; 						// 半径
	float speed = 0; 						// 速度
	int satellites = 0; 					// 卫星数
	String district = ""; 					// 城区
	String city = ""; 						// 城市
	String streetNumber = ""; 				// 街道多少号
	String address = ""; 					// 具体地址
	String locationDesc = "";
	LocationDetailListener detailListener;	// 定位详细事件监听
	private GpsLocationService(Context context) { // 私有构造函数
		// Reached only through initialize, where instance is still null; the Baidu client is built
		// on the application context.
		if (instance == null) {
			this.context = context;
			callbacks = new ArrayList<LocationCallback>();
			baiduClient = new com.baidu.location.LocationClient(
					context.getApplicationContext()); // 创建百度定位客户端
			baiduClient.registerLocationListener(baiduListener); // 注册定位监听
		}
	}

	// 取得实例：两种方法
	public static GpsLocationService getInstance() {
		// Returns null until initialize has been called.
		return instance;
	}

	public static GpsLocationService initialize(Context context) {
		// Later calls return the first instance and ignore their context.
		if (instance == null) {
			instance = new GpsLocationService(context);
		}
		return instance;
	}

	// 添加定位回调
	public void addCallback(LocationCallback lisener) {
		if (callbacks != null && lisener != null) {
			// Null listeners are dropped; a listener added twice is called twice.
			callbacks.add(lisener);
		}
	}

	// 导航监听：从百度监听客户端转换为导航监听端
	protected void setNaviListener(LocationEventListener listener) {
		naviListener = listener;
	}

	// 输出定位信息
	protected void logLocationText(String text) {
		try {
			logText = text;
			Log.e("locSDK--info", logText);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 开始定位
	public void startLocating() {
		listener = new MainLocationListener(this); // 获得实例
		NaviLocationManager manager = NaviLocationManager.getInstance(
				context, listener, GPSListener.LISTENER_TYPE.ONE_TIME, context); 		// 更新定位
		manager.start(); // 开启  定位服务客户端
	}

}
