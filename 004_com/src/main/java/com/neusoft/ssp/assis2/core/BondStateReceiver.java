/*
 * Reacts to bond state broadcasts that report a device reaching the bonded state. The first entry
 * in SessionState.appList whose "name" equals the device name is removed, and the registered
 * config is handed the shortened list. If ConnectionManager.btDevice waits on that same address,
 * the host connects it and clears the pending device. Other bond states and actions do nothing.
 */
package com.neusoft.ssp.assis2.core;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.neusoft.ssp.assis2.SspAssisManager;
import com.neusoft.ssp.assis2.state.SessionState;

import java.util.HashMap;

/**
 * 监听BluetoothDevice.ACTION_BOND_STATE_CHANGED绑定状态改变的广播接收器
 *
 */
class BondStateReceiver extends BroadcastReceiver {
	final ConnectionManager host;

	BondStateReceiver(ConnectionManager host) {
		super();
		this.host = host;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
			BluetoothDevice bonddevice = (BluetoothDevice) intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

			// 配对完成后从列表中移除该设备
			if (bonddevice.getBondState() == BluetoothDevice.BOND_BONDED) {
				// Matching is by device name, not address, so a bonded device with no equal name
				// leaves the list untouched; the return after the removal ends the scan at the
				// first match.
				for (HashMap<String, Object> temp : SessionState.appList) {
					if (temp.get("name") != null
							&& temp.get("name").equals(bonddevice.getName())) {
						AssisLogger.log("xy","remove start size:"+SessionState.appList.size());
						SessionState.appList.remove(temp);
						AssisLogger.log("xy","remove end size:"+SessionState.appList.size());
						if (SspAssisManager.getConfig() != null) {
							SspAssisManager.getConfig()
									.onDevicesFound(SessionState.appList);
						}
						if (host.btDevice != null) {
							AssisLogger.log("xy","connectDeviceValue != null");
							if (host.btDevice.getAddress().equals(
									bonddevice.getAddress())) {
								host.connectDevice(host.btDevice);
								host.btDevice = null;
							}
						}
						return;
					}
				}

			}
		}
	}
}
