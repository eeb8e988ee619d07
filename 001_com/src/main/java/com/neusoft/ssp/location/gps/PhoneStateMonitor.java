/*
 * Passes telephony changes to NaviLocationManager. The call state goes into the static callState,
 * and losing cell service while the manager is on network positioning switches it to GPS.
 */
package com.neusoft.ssp.location.gps;

import android.content.Context;
import android.location.LocationManager;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;

/**
 * 电话状态监控
 */
class PhoneStateMonitor extends PhoneStateListener
{
	final NaviLocationManager manager;

	Context context;

	public PhoneStateMonitor(NaviLocationManager naviLocationManager,
			Context context)
	{
		manager = naviLocationManager;
		this.context = context;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber)
	{
		NaviLocationManager.callState = state;
		super.onCallStateChanged(state, incomingNumber);
	}

	@Override
	public void onDataConnectionStateChanged(int networkType)
	{
		super.onDataConnectionStateChanged(networkType);
	}

	@Override
	public void onMessageWaitingIndicatorChanged(boolean mwi)
	{
	}

	@Override
	public void onServiceStateChanged(ServiceState serviceState)
	{
		// Only a loss of service while the provider is "network" switches sources; every other
		// case, including no service while on GPS, sets inService to true.
		if (serviceState.getState() != ServiceState.STATE_IN_SERVICE
				&& manager.provider.equals(LocationManager.NETWORK_PROVIDER))
		{
			// Marks the provider as GPS, stops Baidu positioning and starts GPS updates with the
			// manager singleton as listener.
			manager.provider = LocationManager.GPS_PROVIDER;
			NaviLocationManager.inService = false;
			manager.baiduLocator.stop();
			manager.gpsListener.start(NaviLocationManager.instance);
		}
		else
		{
			NaviLocationManager.inService = true;
		}
		super.onServiceStateChanged(serviceState);
	}
}
