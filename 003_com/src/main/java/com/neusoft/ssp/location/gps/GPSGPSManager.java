/*
 * A process-wide GPS tracker that is both the platform location callback and the body of its own
 * background thread. start registers for GPS updates and launches a thread on the same instance;
 * that thread loops, sleeping interval milliseconds, until stop clears bStarted or interrupts it.
 * Each delivered fix is either forwarded to the current GPSListener through onReflashLocation or,
 * if none is set, cached for the getters. stop unregisters updates, ends the thread and drops the
 * listener, which is why pause saves the listener for resume.
 */
package com.neusoft.ssp.location.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Polls the GPS provider periodically and forwards<br>
 * location updates to the registered listener.
 */
public class GPSGPSManager implements android.location.LocationListener, Runnable {
	/**
	 * Singleton, created on the first getInstance call; later contexts are ignored.
	 */
	private static GPSGPSManager s_oGps           	= null;
	/**
	 * Static and written only when a fix arrives with no listener set, so getLocation returns the
	 * newest such fix or null.
	 */
	private static Location lastLoc					= null;
	private LocationManager s_oLocManager         	= null;
	private GPSListener	s_oListener           		= null;
	private Thread        s_oThread   				= null;
	/**
	 * Keeps the last reported accuracy, so a fix without accuracy reuses the previous value
	 * instead of zero.
	 */
	private float         sfAcc       				= 0;
	/**
	 * Stays -1 until a fix arrives while no listener is set.
	 */
	private double iLongitude       				= -1;
	private double iLatitude        				= -1;
	private Context       context_loc        		= null;
	private boolean bStarted      					= false;

	private int interval				= 1000;
	
	private GPSGPSManager(Context context)
	{
		context_loc           			= context;
		s_oLocManager = (LocationManager) context_loc
				.getSystemService(Context.LOCATION_SERVICE);
		
	}

	public static GPSGPSManager getInstance(Context context)
	{
		if(s_oGps == null)
			s_oGps = new GPSGPSManager(context);
		return s_oGps;
	}

	private void onGetLocation(Location loc)
	{
		if (loc.hasAccuracy())
		{
			sfAcc = loc.getAccuracy();
		}
		// -1 tells the listener that speed or bearing was not reported by the fix.
		float   fSpeed  = -1;                                //当前速度
		float   fAngle  = -1;                                //当前角度
		long    iTime   = loc.getTime();                     //获取时间
		double  dAlti   = loc.getAltitude();					//获取海拔
		if (loc.hasSpeed())
		{
			fSpeed = loc.getSpeed();
		}
		if (loc.hasBearing())
		{
			fAngle = loc.getBearing();
		}
		
		// With a listener set, the cached fields are not updated, so the getters keep values from
		// the last listener-less fix.
		if (s_oListener != null)
		{
			s_oListener.onReflashLocation(loc.getLongitude(),loc.getLatitude(),dAlti,sfAcc,fAngle,fSpeed,iTime,LocationManager.GPS_PROVIDER);
		}
		else
		{
			GPSGPSManager.lastLoc = loc;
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
		return lastLoc;
	}

	public double getLongitude()
	{
		return iLongitude;
	}

	public boolean isNetworkEnable() {
		return s_oLocManager != null ? s_oLocManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER) : false;
	}

	public boolean isProviderEnabled() {
		return s_oLocManager != null ? s_oLocManager.isProviderEnabled( LocationManager.GPS_PROVIDER) : false;
	}

	@Override
	public void onLocationChanged(Location location)
	{
		onGetLocation(location);
	}

	@Override
	public void onProviderDisabled(String provider)
	{
		
	}

	@Override
	public void onProviderEnabled(String provider)
	{
		// Restarts tracking with the current listener when GPS is switched back on; start does
		// nothing if the thread is still marked as running.
		if (s_oListener != null)
		{
			start(s_oListener);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
		
	}

	private GPSListener pausedListener = null;

	public void pause(){
		// stop clears s_oListener, so the listener is saved first for resume.
		if (s_oListener != null)
		{
			pausedListener = s_oListener;
		}
		stop();
	}

	public void resume(){
		// Prefers a listener set after pausing, falling back to the one pause saved.
		start(s_oListener != null ? s_oListener : pausedListener);
	}

	@Override
	public void run()
	{
		try
		{
			bStarted = true;
			// stop sets bStarted false and interrupts the sleep below, which throws and leaves the
			// loop through the finally block.
			while (bStarted)
			{
				
				if (isProviderEnabled())
				{
					Location loc = null;
					if (s_oLocManager != null)
					{
						loc = s_oLocManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
					}
				}
				
				// interval is reread on every pass, so setGpsGpsInterval takes effect after the
				// current sleep.
				Thread.sleep(interval);	
			}
				
			bStarted = false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
		   	// onFail reaches a listener only if one is still set when the thread exits.
		   	if(s_oListener!=null)
			{
				s_oListener.onFail();
			}
		    if (s_oLocManager != null)
			{
		    	s_oLocManager.removeUpdates(s_oGps);
			}
		}
	}
	
	/**
	 * Changes the polling interval of the GPS thread<br>
	 * @param interval
	 */
	public void setGpsGpsInterval(int interval)
	{
		this.interval = interval;
	}
	
	public void setListener(GPSListener listener)
	{
		// A null listener is ignored and the current one is kept.
		if(listener!=null)
		{
			this.s_oListener = listener;
		}
	}
	
	public void setbIsEnable(boolean bIsEnable) {
	}

	public void start(GPSListener oListener)
	{
		// start is a silent no-op when GPS is disabled or the thread is already running; the
		// listener is not stored in that case.
		if ( isProviderEnabled() && !bStarted) {
			// stop runs before the new listener is stored, because stop nulls s_oListener.
			stop();
			s_oListener = oListener;
	        try{
	        	
	        	// A minimum time and distance of zero request every update the provider produces.
	        	s_oLocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0,0, s_oGps);
		        
	        }catch(Exception e) {
	        	e.printStackTrace();
	        }
	        s_oThread = new Thread(s_oGps);
	        s_oThread.start();
		}

	}

	public void stop()
	{
		// Unregistering is skipped when the thread has not set bStarted yet; the thread is still
		// interrupted below.
		if (bStarted)
		{
			if (s_oLocManager != null)
			{
				s_oLocManager.removeUpdates(s_oGps);
			}
			
			bStarted = false;
		}
		if (s_oThread != null)
		{
			s_oThread.interrupt();
			bStarted = false;
			s_oThread = null;
		}
		
		if (s_oListener != null)
		{
			s_oListener = null;
		}
	}

}
