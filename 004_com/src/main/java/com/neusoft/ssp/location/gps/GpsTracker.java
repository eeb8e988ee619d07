/*
 * Follows the platform GPS provider and forwards each fix to one LocationEventListener, or stores
 * it as the last location when no listener is set. start registers for GPS updates and launches a
 * polling thread that sleeps intervalMs between rounds. stop interrupts that thread and clears the
 * listener. When the thread ends it calls onFail and unregisters, unless a newer thread has
 * replaced it. start and stop are synchronized against that final step.
 */
package com.neusoft.ssp.location.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/***
 * GPS跟踪服务
 * 
 */
public class GpsTracker implements LocationListener, Runnable {

	private LocationManager locationManager; // 定位管理器
	private Thread thread;
	private double latitude; // 纬度
	private double longitude; // 经度
	private boolean running;// 运行状态
	private float accuracy;// 准确度
	private int intervalMs = 1000;// 间隔
	private static GpsTracker instance = null;
	private static Location lastLocation = null;
	private LocationEventListener actualListener;

	GpsTracker(Context context) {
		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
	}

	/* 内部事件，触发定位事件 */
	private void handleLocation(Location location) {
		// A fix without accuracy reuses the previous accuracy; missing speed or bearing is sent as
		// -1.
		if (location.hasAccuracy())
			this.accuracy = location.getAccuracy();
		float speed = -1, direction = -1;
		if (location.hasSpeed())
			speed = location.getSpeed();
		if (location.hasBearing())
			direction = location.getBearing();
		long timestamp = location.getTime();
		double altitude = location.getAltitude();
		if (actualListener != null) {
			actualListener.onLocation(location.getLongitude(),
					location.getLatitude(), altitude, this.accuracy, direction,
					speed, timestamp, LocationManager.GPS_PROVIDER);
		} else {
			// 记录上一次定位结果
			lastLocation = location;
			this.longitude = location.getLongitude();
			this.latitude = location.getLatitude();
		}
	}

	/* 方法： 开启跟踪 */
	public synchronized void start(LocationEventListener listener) {
		// 当前gps是否存在
		if (isGpsEnabled() && !running) {
			// Clearing the old thread first also drops the old listener, so after a null argument
			// later fixes are only stored, not forwarded.
			stop();
			if (listener != null) {
				actualListener = listener;
			}
			try {
				// A minimum time and distance of 0 ask for every GPS update; if the request
				// throws, the error is printed and the polling thread still starts.
				locationManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, 0, 0, this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			thread = new Thread(this);
			thread.start();
		}

	}

	/* 方法监测gps是否可用 */
	public boolean isGpsEnabled() {
		if (locationManager != null) {
			return locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} else {
			return false;
		}
	}

	/* 暂停跟踪 */
	public synchronized void stop() {
		if (running) {
			if (locationManager != null)
				locationManager.removeUpdates(this);
			running = false;
		}
		if (thread != null) {
			// The interrupt wakes the sleep in run with an exception, which ends the loop and
			// leads into its finally block.
			thread.interrupt();
			running = false;
			thread = null;
		}
		if (actualListener != null) {
			actualListener = null;
		}
	}

	/* 重写方法，跟踪地址变化 */
	@Override
	public void onLocationChanged(Location location) {
		handleLocation(location);
	}

	/* 重写方法， gps关闭事件 */
	@Override
	public void onProviderDisabled(String provider) {
	}

	/* 重写方法， gps打开事件 */
	@Override
	public void onProviderEnabled(String provider) {
		if (actualListener != null) {
			// start only restarts tracking when GPS is enabled and the tracker is not already
			// running.
			start(actualListener);
		}
	}

	/* 重写方法，当跟踪状态改变时触发 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	/* 线程方法，启动运行 */
	@Override
	public void run() {
		try {
			running = true;
			while (running) {
				if (isGpsEnabled() && locationManager != null) {
					locationManager
							.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				}
				// 等待定位间隔
				Thread.sleep(intervalMs);
			}
			running = false;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			synchronized (this) {
				// An old thread that ends after a restart finds thread pointing at the new one, so
				// it leaves the new registration and listener alone.
				if (thread == null || thread == Thread.currentThread()) {
					if (actualListener != null) {
						actualListener.onFail();
					}
					if (locationManager != null) {
						locationManager.removeUpdates(this);
					}
				}
			}
		}
	}

}
