/*
 * Configures and drives the Baidu location client held by GpsLocationService. start applies the
 * given options, hands the event listener to that service and asks for a location, while stop
 * halts the client. NaviLocationManager uses it as the network source next to GPS, and
 * GpsStatusListener stops it once GPS has a fix.
 */
package com.neusoft.ssp.location.gps;

import android.content.Context;
import android.location.LocationManager;
import android.util.Log;

/**
 * 百度定位者
 */
public class BaiduLocator
{

	private com.baidu.location.LocationClient cLocClient;
	private LocationManager locationManager = null; // 定位管理者
	private LocationEventListener callback = null; // 地理位置回调接口
	private Context context = null; // 上下文
	
	private GpsLocationService cLBSManager;
	
	/**
	 * 百度定位管理者初始化
	 * 
	 * @param bcontext
	 */
	public BaiduLocator(Context bcontext)
	{
		// If that service has no client, cLocClient stays null; start and bdLLSetting then only
		// log and stop does nothing to the client.
		cLBSManager = GpsLocationService.initialize(bcontext);
		try
		{
			this.context = bcontext;
			cLocClient = cLBSManager.baiduClient;
			this.locationManager = (LocationManager) bcontext
					.getSystemService(Context.LOCATION_SERVICE);
		} catch (Exception e)
		{
			Log.e("jin_x","Location exception");
		}
	}

	// 参数设置
	private void bdLLSetting(boolean gpsFirst, String coordType, String addrType,
			int interval)
	{
		// Options must be applied before start() so the first scan uses them; interval becomes the
		// scan span, which is 1000 when NaviLocationManager calls start.
		com.baidu.location.LocationClientOption option = new com.baidu.location.LocationClientOption();
		option.setOpenGps(gpsFirst);
		option.setCoorType(coordType);
		option.setAddrType(addrType);
		option.setScanSpan(interval);
		if (cLocClient != null)
			cLocClient.setLocOption(option);
		else
			Log.d("boot","locClient is null");
	}

	// 停止定位
	public void stop()
	{
		// Only a started client is stopped, so calling stop twice or before start leaves the
		// client alone.
		if (cLocClient != null && cLocClient.isStarted())
			cLocClient.stop();
		locationManager = null;
	}

	/**
	 * 启动定位
	 * 
	 * @param gpsFirst
	 * @param coordType
	 *            坐标类型
	 * @param addrType
	 *            地址类型
	 * @param interval
	 * @param callback
	 */
	public void start(boolean gpsFirst, String coordType, String addrType,
			int interval, LocationEventListener callback)
	{

		bdLLSetting(gpsFirst, coordType, addrType, interval);
		this.callback = callback;
		// Without a context on that service the callback is not registered there, although the
		// client is still started.
		if (cLBSManager.context != null)
			cLBSManager.setNaviListener(this.callback);
		if (cLocClient != null)
		{
			cLocClient.start();

			// requestLocation is sent only if start took effect; otherwise the failure is only
			// logged.
			if (cLocClient.isStarted())
			{
				cLocClient.requestLocation();
			} else
			{
				Log.d("boot","locClient is not started");
			}
		} else
		{
			Log.d("boot","locClient is null");
		}
	}
}
