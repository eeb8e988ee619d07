/*
 * Receives the A2DP profile proxy once the Bluetooth service binds and stores it on the shared
 * ConnectionManager. It then at once asks the proxy, through reflection, to connect the device
 * held in SessionState.connectedDevice. When the service disconnects, the field is cleared again,
 * so code reading host.a2dpProfile sees null while no proxy is bound.
 */
package com.neusoft.ssp.assis2.core;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import com.neusoft.ssp.assis2.state.SessionState;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 监听A2DP代理服务，连接上后通过反射调用connect方法连接当前设备
 *
 */
class A2dpServiceListener implements BluetoothProfile.ServiceListener {
	final ConnectionManager host;

	A2dpServiceListener(ConnectionManager host) {
		this.host = host;
	}

	@Override
	public void onServiceConnected(int profile, BluetoothProfile proxy) {
		host.a2dpProfile = (BluetoothA2dp) proxy;
		if (host.a2dpProfile != null) {
			// 用连接方法连接
			boolean isinvoke = false;
			try {
				// The connect method is looked up at run time. If it cannot be found or invoked,
				// each catch only logs, isinvoke stays false and control falls through to the
				// failure log, as it also does for a null proxy.
				Method method = BluetoothA2dp.class.getMethod("connect",BluetoothDevice.class);
				isinvoke = (Boolean) method.invoke(host.a2dpProfile,SessionState.connectedDevice);
			} catch (NoSuchMethodException e) {
				AssisLogger.log("hg","hg A2DP NoSuchMethodException e="+e);
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				AssisLogger.log("hg","hg A2DP IllegalAccessException e="+e);
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				AssisLogger.log("hg","hg A2DP IllegalArgumentException e="+e);
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				AssisLogger.log("hg","hg A2DP InvocationTargetException e="+e);
				e.printStackTrace();
			}
			if (isinvoke) {
				AssisLogger.log("hg","hg 连接A2DP成功");
				return;
			}
			
		}
		AssisLogger.log("hg","hg 连接A2DP失败");

	}

	@Override
	public void onServiceDisconnected(int profile) {
		host.a2dpProfile = null;
	}
}
