/*
 * Receives Android GPS updates as a process-wide singleton and passes each fix to the registered
 * LocationEventListener, or keeps it in fields when no listener is set. start registers for GPS
 * updates only when the provider is enabled and no poll thread is running. It also launches a
 * thread that wakes every intervalMs while running is true. stop unregisters, interrupts that
 * thread and drops the listener. The thread's cleanup calls onFail and removes updates only if no
 * newer thread has taken its place.
 */
package com.neusoft.ssp.location.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class GpsLocationListener implements LocationListener, Runnable
{

	private static GpsLocationListener instance = null;
	private LocationManager locationManager = null;
	private LocationEventListener callback = null;

	private Thread thread = null;
	/**
	 * Kept as a field, so a fix without accuracy reports the last accuracy seen, which is 0 before
	 * any.
	 */
	private float accuracy = 0;
	private double longitude = -1;
	private double latitude = -1;
	private Context context = null;
	private boolean running = false;// 开关
	private int intervalMs = 1000;
	private static Location lastLocation1 = null;

	private GpsLocationListener(Context context)
	{
		this.context = context;
		locationManager = (LocationManager) this.context
				.getSystemService(Context.LOCATION_SERVICE);
	}

	public static GpsLocationListener getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new GpsLocationListener(context);
		}
		return instance;
	}

	private void handleLocation(Location location)
	{
		long timeInMillis = 0;
		if (location.hasAccuracy())
			accuracy = location.getAccuracy();
		// A missing speed or bearing is reported as -1.
		float speed = -1;
		if (location.hasSpeed())
			speed = location.getSpeed();
		float bearing = -1;
		if (location.hasBearing())
			bearing = location.getBearing();
		timeInMillis = location.getTime();

		double altitude = location.getAltitude();
		String provider = "gps";
		if (callback != null)
		{
			callback.onLocation(location.getLongitude(),
					location.getLatitude(), altitude, accuracy, bearing, speed,
					timeInMillis, provider);

		} else
		{
			// Without a listener the fix is only stored and nothing is reported.
			lastLocation1 = location;
			this.longitude = location.getLongitude();
			this.latitude = location.getLatitude();
		}

	}

	public synchronized void start(LocationEventListener callback)
	{
		if(isGpsEnabled())
		{
		if (!running)
		{

			// stop() must come first because it clears any previous thread and listener before the
			// new listener is stored.
			stop();
			this.callback = callback;

			try
			{
				// A minimum time and distance of 0 ask for every GPS update, and since the
				// singleton is the listener every fix goes through handleLocation.
				locationManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, 0, 0, instance);

			} catch (Exception e)
			{
				e.printStackTrace();
			}
			// The poll thread runs this same singleton and sets running to true once it starts.
			this.thread = new Thread(instance);
			this.thread.start();
		}
		}
	}
	public boolean isGpsEnabled(){
		boolean gps = false;
		if(locationManager!=null)
		 gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		return gps;
	}

	public synchronized void stop()
	{
		if (running)
		{
			if (locationManager != null)
			{
				locationManager.removeUpdates(instance);
			}
			running = false;
		}

		if (thread != null)
		{
			// stop holds the lock, so the interrupted thread's synchronized finally block runs
			// only afterwards. It then sees thread == null and callback null, and only removes
			// updates again.
			thread.interrupt();
			running = false;
			thread = null;
		}

		if (callback != null)
		{
			callback = null;
		}
	}

	@Override
	public void onLocationChanged(Location location)
	{

		handleLocation(location);
	}

	@Override
	public void onProviderDisabled(String provider)
	{

	}

	@Override
	public void onProviderEnabled(String provider)
	{
		// Re-enabling GPS restarts updates only if a listener is still set and no poll thread is
		// running.
		if (callback != null)
			start(callback);

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{

	}

	@Override
	public void run()
	{
		// An interrupt from stop ends the sleep with an exception, leaving the loop through the
		// catch and finally blocks.
		try
		{
			this.running = true;
			while (this.running)
			{
				if (isGpsEnabled())
				{
					if (this.locationManager != null)
					{
						// 轮询最近一次GPS位置
						this.locationManager
								.getLastKnownLocation(LocationManager.GPS_PROVIDER);
					}
				}
				// 休眠1秒
				Thread.sleep(this.intervalMs);
			}
			this.running = false;
		} catch (Exception ex)
		{
			ex.printStackTrace();
		} finally
		{
			synchronized (this)
			{
				// Only the current thread, or the last one after stop cleared the field, cleans
				// up. A thread replaced by a later start leaves the new registration and listener
				// untouched.
				if (thread == null || thread == Thread.currentThread())
				{
					if (callback != null)
					{
						callback.onFail();
					}
					if (locationManager != null)
					{
						locationManager.removeUpdates(instance);
					}
				}
			}

		}

	}
}
