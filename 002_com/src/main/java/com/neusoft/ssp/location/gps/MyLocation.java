/*
 * Wraps a Baidu LocationClient in a single shared instance. The constructor creates the client
 * with the application context and registers a MyLocationListenner. For each BDLocation received,
 * that listener copies time, coordinates and address fields into this object's fields. If a
 * GPSListener was set through setGpsListener, it then reports onFailed or onSuccess, followed by
 * onReflashLocation. getGps starts a one-time NaviLocationManager request with an
 * ActivetyGpsListener. On success, that listener sends city, coordinates and time first to the
 * single LocationListener and then to each added ClientListener, in the order they were added.
 */
package com.neusoft.ssp.location.gps;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.BDNotifyListener;
import com.baidu.location.LocationClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Description：从百度sdk获取定位（经纬度）信息的类
 */
public class MyLocation {

	/**
	 * Created by getInstance(Context); getInstance() returns null until that has been called.
	 */
	private static MyLocation myLocation = null;
	
	/**
	 * 定位信息监听器
	 */
	LocationListener   mLocLis;
	
	/**
	 * 定位信息监听器
	 */
	ClientListener mclilis;
	
	/**
	 * 定位信息监听器列表
	 */
	List<ClientListener> mcliLisList;
	
	protected Context context;
	protected LocationClient mLocationClient = null;
	/**
	 * Built while fields are initialized, holding this object, so the constructor can register it
	 * with the client.
	 */
	protected MyLocationListenner myListener = new MyLocationListenner(this);

	protected Vibrator mVibrator01;

	private String mData;
	protected NotifyLister mNotifyer = null;
	GPSListener s_oListener = null;
	ActivetyGpsListener gpsListener;
	
	/**
	 * Written by onReceiveLocation. Until the first location arrives they keep these empty or zero
	 * values.
	 */
	String 	time 		= "";
	long 	longTime 	= 0l;
	int 	locType 	= 0;
	double 	latitude 	= 0.0;
	double 	longitude 	= 0.0;
	float 	radius 		= 0.0f;
	float 	speed 		= 0.0f;		// 速度
	int 	satelliteNumber = 0; 	// 卫星数

	String province = "";
	String city 	= "";
	String district= "";
	String addrStr 	= "";
	String version 	= "";

	/**
	 * 私有化此构造方法
	 * @param context  context
	 */
	private MyLocation(Context context) {
		// The constructor is reached only from getInstance(Context) while myLocation is null, so
		// this branch runs on every construction.
		if (null == myLocation) {
			this.context 	= context;
			mcliLisList 	= new ArrayList<ClientListener>();
			mLocationClient 	= new LocationClient(context.getApplicationContext());
			mLocationClient.registerLocationListener(myListener);
		}
	}

	/**
	 * 获取此类的实例
	 * @param context  context
	 * @return MyLocation 实例
	 */
	public static MyLocation getInstance(Context context) {
		// Only the first call's context is used; later contexts are ignored.
		if (null==myLocation) {
			myLocation = new MyLocation(context);
		}
		return myLocation;
	}

	/**
	 * 获得实例
	 * @return MyLocation 实例
	 */
	public static MyLocation getInstance() {
		return myLocation;
	}

	/**
	 * 设置定位监听器
	 * @param locLis  locLis
	 */
	public void setLocationListener(LocationListener locLis) {
		this.mLocLis = locLis;
	}

	/**
	 * 设置定位监听器列表
	 * @param locLis  locLis
	 */
	public void setClientListener(ClientListener locLis) {
		// A null listener is ignored. Adding the same listener twice makes it receive every
		// callback twice.
		if (mcliLisList != null && null != locLis) {
			mcliLisList.add(locLis);
		}
	}
	
	/**
	 * 启动定位
	 */
	public void getGps(){
		// Each call creates a fresh ActivetyGpsListener bound to this instance.
		gpsListener = new ActivetyGpsListener(this);
		// ONE_TIME asks NaviLocationManager for a single result, and the stored context is passed
		// in both context positions.
		NaviLocationManager.getInstance(context, gpsListener, GPSListener.LISTENER_TYPE.ONE_TIME, context).start();
	}
	
	protected void setGpsListener(GPSListener gpsListener) {
		this.s_oListener = gpsListener;
	}

	protected LocationClient getLocationClient() {
		return mLocationClient;
	}

	/**
	 * 打印调试信息
	 * @param str  str
	 */
	protected void logMsg(String str) {
		try {
			mData = str;
			Log.e("locSDK--info", mData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static class ActivetyGpsListener implements GPSListener {
		final MyLocation myLocation;

		ActivetyGpsListener(MyLocation location) {
			myLocation = location;
		}

		@Override
		public void onSuccess(String city, double longitude, double latitude, String time) {
			Log.e("chuxl", "MainStart....onSuccess");
			Log.e("jin_x", "定位城市:" + city);
			Log.e("jin_x", "时间：" + time);
			// The single LocationListener is told first: city, then longitude and latitude, then
			// time.
			if (myLocation.mLocLis != null) {
				myLocation.mLocLis.onGetLocation(city);
				myLocation.mLocLis.onGetLocLat(longitude, latitude);
				myLocation.mLocLis.onGetLocTime(time);
			}
			if (myLocation.mcliLisList != null) {
				for (int i = 0; i < myLocation.mcliLisList.size(); ++i) {
					// After the loop, mclilis holds the last listener in the list.
					myLocation.mclilis = (ClientListener) myLocation.mcliLisList.get(i);
					myLocation.mclilis.onGetLocation(city);
					myLocation.mclilis.onGetLocLat(longitude, latitude);
					myLocation.mclilis.onGetLocTime(time);
					Log.e("jin_x", "mcliLisList over");
				}

			}

		}

		@Override
		public void onFailed() {

		}

		@Override
		public void onTimeOut() {
			Log.e("chuxl", "onReflashLocation");
		}

		@Override
		public void onDisable() {
			Log.e("chuxl", "onDisable");
		}

		@Override
		public void onFail() {
			Log.e("chuxl", "onFail");
		}

		@Override
		public void onReflashLocation(double longitude, double latitude,
									  double altitude, double accracy, float bearing,
									  float speed, long times, String sourceProvider) {
			Log.e("chuxl", "Mainstart......onReflashLocation");
		}

		@Override
		public void onSetGpsSignal(int mnStatus) {
			Log.e("chuxl", "onReflashLocation");
		}

		@Override
		public void timerBack() {
			Log.e("chuxl", "onReflashLocation");
		}
	}

	public static class MyLocationListenner implements BDLocationListener {
		final MyLocation myLocation;

		protected MyLocationListenner(MyLocation location) {
			this.myLocation = location;
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location is ignored; the stored fields keep their previous values.
			if (location == null) {
				return;
			}
			this.myLocation.time = location.getTime();
			Date date = null;
			if (null != myLocation.time) {
				// When the time is null or StrLib.stringToDate returns null, longTime keeps its
				// previous value.
				date = StrLib.stringToDate(myLocation.time);
			}
			if (null != date) {
				myLocation.longTime = date.getTime();
			}
			myLocation.locType = location.getLocType();
			myLocation.latitude = location.getLatitude();
			myLocation.longitude = location.getLongitude();
			myLocation.radius = location.getRadius();
			// GPS fixes update speed and satellite count, network fixes update the address fields,
			// and other types leave both groups unchanged.
			if (location.getLocType() == BDLocation.TypeGpsLocation) {
				myLocation.speed = location.getSpeed();
				myLocation.satelliteNumber = location.getSatelliteNumber();
			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				myLocation.province = location.getProvince();
				myLocation.city = location.getCity();
				myLocation.district = location.getDistrict();
				myLocation.addrStr = location.getAddrStr();
			}

			myLocation.version = myLocation.mLocationClient.getVersion();

			if (null != myLocation.s_oListener) {
				Log.e("chuxl", "onReflashLocation5555");
				// Failure requires an empty or null city and both coordinates exactly 0.0. For
				// example, city "" with longitude 116.4 still goes to onSuccess with an empty
				// city.
				if (("".equals(myLocation.city) || null == myLocation.city ||
						myLocation.city.length() <= 0) && (
						0.0 == myLocation.longitude && 0.0 ==
								myLocation.latitude)) {
					myLocation.s_oListener.onFailed();
				} else {
					myLocation.s_oListener.onSuccess(myLocation.city,
							myLocation.longitude, myLocation.latitude,
							myLocation.time);
				}
				// Called after either branch, with altitude and bearing 0, the stored radius as
				// accuracy and provider "network".
				myLocation.s_oListener.onReflashLocation(myLocation.longitude, myLocation.latitude, 0, myLocation.radius,
						0, myLocation.speed, myLocation.longTime, "network");
			}

		}

		@Override
		public void onReceivePoi(BDLocation location) {
			if (location == null) {
				return;
			}
			// Only builds a debug text from the POI result and logs it. No stored field changes.
			StringBuffer sb = new StringBuffer(256);
			sb.append("Poi time : ");
			sb.append(location.getTime());
			sb.append("\nerror code : ");
			sb.append(location.getLocType());
			sb.append("\nlatitude : ");
			sb.append(location.getLatitude());
			sb.append("\nlontitude : ");
			sb.append(location.getLongitude());
			sb.append("\nradius : ");
			sb.append(location.getRadius());
			if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());
			}
			if (location.hasPoi()) {
				sb.append("\nPoi:");
				sb.append(location.getPoi());
			} else {
				sb.append("noPoi information");
			}
			myLocation.logMsg(sb.toString());
		}

	}

	public static class NotifyLister extends BDNotifyListener {
		final MyLocation myLocation;

		protected NotifyLister(MyLocation location) {
			this.myLocation = location;
		}
		public void onNotify(BDLocation mlocDetail, float distance) {
			myLocation.mVibrator01.vibrate(1000l);
		}
	}

}
