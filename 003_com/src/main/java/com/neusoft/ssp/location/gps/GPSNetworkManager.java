/*
 * A process-wide tracker for the network location provider that both receives platform updates and
 * runs its own polling thread. start registers for network updates and launches a thread that
 * fetches the last known network location every 5000 ms while the provider stays enabled. Updates
 * and polled fixes go to onGetLocation only while NaviLocationManager.cheekDataSending() is false.
 * onGetLocation forwards to the listener once a live update has arrived, or caches the fix when no
 * listener is set. stop unregisters, interrupts the thread and drops the listener; pause and
 * resume carry the listener across it.
 */
package com.neusoft.ssp.location.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Polls the network provider and forwards<br>
 * location updates to the registered listener.
 */
public class GPSNetworkManager implements android.location.LocationListener, Runnable {

	/**
	 * Singleton, created on the first getInstance call; later contexts are ignored.
	 */
	private static GPSNetworkManager s_oGps 	= null;
	private LocationManager s_oLocManager         = null;
	private GPSListener	s_oListener           = null;
	private GPSListener	pausedListener        = null;
	private Thread          s_oThread   				= null;
	/**
	 * Keeps the last known accuracy, so fixes without one reuse the previous value.
	 */
	private float           sfAcc       				= 0;
	private Location        locationTemp						= null;
	private double iLongitude       				= -1;
	private double iLatitude        				= -1;
	private Context         context_loc        		= null;
	private boolean         bStarted      			= false;
	/**
	 * Set only in onLocationChanged, so polled last-known fixes reach the listener only after at
	 * least one live update.
	 */
	private boolean         bDataValid      			= false;

	private int interval            	= 10000;

	private GPSNetworkManager(Context context)
	{
		context_loc        = context;
		s_oLocManager = (LocationManager) context_loc
				.getSystemService(Context.LOCATION_SERVICE);
	}

	public static GPSNetworkManager getInstance(Context context)
	{
		if(s_oGps == null)
			s_oGps = new GPSNetworkManager(context);
		return s_oGps;
	}


	private void onGetLocation(Location loc)
	{
		if (loc.hasAccuracy())
		{
			sfAcc = loc.getAccuracy();
		}
		// -1 tells the listener that speed or bearing was not reported.
		float   fSpeed  = -1;                   //当前速度
		float   fAngle  = -1;                   //当前角度
		long    iTime   = loc.getTime();        //获取时间
		double  dAlti   = loc.getAltitude();	//获取海拔
		if (loc.hasSpeed())
		{
			fSpeed = loc.getSpeed();
		}

		if (loc.hasBearing())
		{
			fAngle = loc.getBearing();
		}
		
		if (s_oListener != null)
		{
			if (bDataValid)
			{
				s_oListener.onReflashLocation(loc.getLongitude(),loc.getLatitude(),dAlti,sfAcc,fAngle,fSpeed,iTime,LocationManager.NETWORK_PROVIDER);
			}
		}
		else
		{
			// These cached values change only while no listener is set.
			locationTemp = loc;
			iLongitude = loc.getLongitude();
			iLatitude = loc.getLatitude();
		}
	}

	public double getLatitude()
	{
		return iLatitude;
	}

	public Location getLocation()
	{
		return locationTemp;
	}

	public double getLongitude()
	{
		return iLongitude;
	}

	public boolean isProviderEnabled() {
		return s_oLocManager != null ? s_oLocManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER) : false;
	}

	@Override
	public void onLocationChanged(Location location)
	{
		// The flag and accuracy are updated even when forwarding is suppressed below.
		bDataValid = true;
		sfAcc = location.getAccuracy();
		if (!NaviLocationManager.cheekDataSending())// only forward while no data is being sent
		{
			onGetLocation(location);
		}
	}

	@Override
	public void onProviderDisabled(String provider)
	{
		
	}

	@Override
	public void onProviderEnabled(String provider)
	{
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
		
	}

	public void pause(){
		if (s_oListener != null)
		{
			// stop clears s_oListener, so it is saved first.
			pausedListener = s_oListener;
		}
		stop();
	}

	public void resume(){
		// Restarts with the listener pause saved; if pause found none, start receives null.
		start(pausedListener);
	}

	@Override
	public void run()
	{
		try
		{
			bStarted = true;
			Location loc = null;
			
			// The loop also ends when the network provider is switched off, which then runs the
			// finally block.
			while (isProviderEnabled() && bStarted)
			{
				if (s_oLocManager != null)
				{
					// The same last known fix may be returned on several passes and is forwarded
					// each time.
					loc = s_oLocManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				}
				if (loc != null && !NaviLocationManager.cheekDataSending()) // only forward while no data is being sent
				{
					onGetLocation(loc);
				}
				// This fixed 5000 ms wait is what stop's interrupt cuts short.
				Thread.sleep(5000);
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
		   	if(s_oListener!=null)
		   	{
		   		// onFail reaches a listener only if one is still set when the thread exits.
		   		s_oListener.onFail();
		   	}
			if (s_oLocManager != null)
			{
				
				s_oLocManager.removeUpdates(s_oGps);
			}
		}
	}
	
	/**
	 * Stores the network polling interval<br>
	 * @param interval
	 */
	public void setGpsNetInterval(int interval)
	{
		this.interval = interval;
	}
	
	public void setbIsEnable(boolean bIsEnable) {
	}

	public void start(GPSListener listener)
	{
		// A silent no-op when the network provider is disabled or the thread already runs; the
		// listener is not stored then.
		if ( isProviderEnabled() && !bStarted) {
			// stop runs first because it nulls s_oListener.
			stop();
			s_oListener = listener;
	        try{
	        	///请求开始定位
	        	s_oLocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, s_oGps);
	        }catch(Exception e) {
	        	e.printStackTrace();
	        }
	        s_oThread = new Thread(s_oGps);
	        s_oThread.start();
		}
		
	}

	public void stop()
	{
		if (bStarted)
		{
			if (s_oGps != null)
			{
				if (s_oLocManager != null)
				{
					// bStarted is cleared only when a location manager exists; the thread is
					// interrupted either way below.
					s_oLocManager.removeUpdates(s_oGps);
					bStarted = false;
				}
			}	
		}
		if (s_oThread != null)
		{
			s_oThread.interrupt();
			s_oThread = null;
		} 
		
		if (s_oListener != null)
		{
			s_oListener = null;
		}
	}

}
