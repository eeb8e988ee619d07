/*
 * Feeds telephony events into NaviLocationManager's shared state. Call-state changes go to
 * phoneCallState, and service-state changes set bNetConnectionWorked. Losing telephony service
 * while the latest fix came from the network switches the manager over to GPS.
 */
package com.neusoft.ssp.location.gps;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;

/**
 * PhoneState监听 当前监听 电话状态、服务状态，以及数据状态
 *
 */
class NaviPhoneStateListener extends PhoneStateListener
{
	final NaviLocationManager manager;

	Context context;

	public NaviPhoneStateListener(NaviLocationManager manager, Context context)
	{
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void onDataConnectionStateChanged(int state)
	{
		super.onDataConnectionStateChanged(state);
	}

	@Override
	public void onServiceStateChanged(ServiceState serviceState)
	{
		int newState = serviceState.getState();

		// 网络定位时，若不在服务状态则切换到gps定位。
		if (newState != ServiceState.STATE_IN_SERVICE && manager.strLocType.equals("network"))
		{
			// strLocType is switched first, so later out-of-service events no longer match
			// "network" and the switch happens only once; GPS restarts with the singleton as its
			// listener.
			manager.strLocType = "gps";
			NaviLocationManager.bNetConnectionWorked = false;
			manager.g_networkManager.stop();
			manager.g_gpsManager.start(NaviLocationManager.naviLocM);
		}
		else
		{
			NaviLocationManager.bNetConnectionWorked = newState == ServiceState.STATE_IN_SERVICE;
		}

		super.onServiceStateChanged(serviceState);
	}

	@Override
	public void onMessageWaitingIndicatorChanged(boolean mwi)
	{
	}

	/**
	 * 电话的呼叫状态发生改变时 ,我们的应用程序能够得到通知的方法
	 */
	@Override
	public void onCallStateChanged(int state, String incomingNumber)
	{
		NaviLocationManager.phoneCallState = state;

		super.onCallStateChanged(state, incomingNumber);
	}
}
