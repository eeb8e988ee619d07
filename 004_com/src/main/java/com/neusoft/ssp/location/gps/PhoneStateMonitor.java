/*
 * Watches telephony state for NaviLocationManager. It records the call state in a static field
 * there. On service-state changes it updates the manager's network-availability flag and, when
 * service is lost during network locating, switches the manager to GPS. Other events only reach
 * the base class.
 */
package com.neusoft.ssp.location.gps;

import android.content.Context;
import android.location.LocationManager;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;

class PhoneStateMonitor extends PhoneStateListener {
	final NaviLocationManager manager;
	Context context;
	public PhoneStateMonitor(NaviLocationManager manager, Context context) {
		super();
		this.manager = manager;
		this.context = context;
	}

	// 提供数据连接状态，即设备是否处于数据连接中。
	@Override
	public void onDataConnectionStateChanged(int state) {
		super.onDataConnectionStateChanged(state);
	}

	// 指示移动设备是否处于通话（call）状态
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		NaviLocationManager.phoneCallState = state;
		super.onCallStateChanged(state, incomingNumber);
	}

	// 提供服务状态的变化，在服务状态的变化中被调用。
	@Override
	public void onServiceStateChanged(ServiceState serviceState) {
		// 信号不在服务区且当前为网络定位时，切换为gps
		if (serviceState.getState() != ServiceState.STATE_IN_SERVICE
				&& manager.strLocType.equals(LocationManager.NETWORK_PROVIDER)) {
			// Once the provider string is GPS this branch no longer matches, so later losses of
			// service take the else branch and do not stop the network client again.
			manager.strLocType = LocationManager.GPS_PROVIDER;
			NaviLocationManager.bNetConnectionWorked = false;
			// 停止定位服务
			manager.g_networkManager.stop();
		} else {
			// True only for STATE_IN_SERVICE; for example, STATE_OUT_OF_SERVICE while already on
			// GPS sets it to false.
			NaviLocationManager.bNetConnectionWorked = serviceState.getState() == ServiceState.STATE_IN_SERVICE;
		}
		super.onServiceStateChanged(serviceState); 		// 服务变化时被调用
	}

	// 指示无线电语音信箱指示符是否可用
	@Override
	public void onMessageWaitingIndicatorChanged(boolean mwi) {
	}
}
