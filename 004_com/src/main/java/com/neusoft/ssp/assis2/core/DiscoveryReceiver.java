/*
 * Listens for the end of a Bluetooth discovery scan and, when one finishes and SspAssisManager has
 * a config, calls that config's onScanStarted; every other action is ignored.
 */
package com.neusoft.ssp.assis2.core;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.neusoft.ssp.assis2.SspAssisManager;

/**
 * 监听蓝牙搜索结束的广播接收器
 * 
 */
class DiscoveryReceiver extends BroadcastReceiver {
	final ConnectionManager host;

	DiscoveryReceiver(ConnectionManager host) {
		super();
		this.host = host;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
			AssisLogger.log("xy","BluetoothAdapter.ACTION_DISCOVERY_FINISHED");
			if (SspAssisManager.getConfig() != null) {
				SspAssisManager.getConfig().onScanStarted();
			}
		}
	}
}
