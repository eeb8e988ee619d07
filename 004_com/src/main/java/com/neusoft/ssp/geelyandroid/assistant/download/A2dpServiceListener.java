package com.neusoft.ssp.geelyandroid.assistant.download;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import java.util.List;
import java.util.Set;

/** A2DP服务监听器 */
class A2dpServiceListener implements BluetoothProfile.ServiceListener {
    /**
     * The proxy is assumed to be A2DP; registering this listener for another profile would fail
     * the cast.
     */
    public void onServiceConnected(int profile, BluetoothProfile proxy) {
	UploadManager.bluetoothA2dp = (BluetoothA2dp) proxy;
	List<BluetoothDevice> connectedDevices = UploadManager.bluetoothA2dp.getConnectedDevices(); // 已连设备集合
	Set<BluetoothDevice> bondedDevices = UploadManager.bluetoothAdapter.getBondedDevices(); // 绑定设备集合
	StringBuffer paired = new StringBuffer();
	// Addresses are joined with no separator, so two devices give one run-on string, and no
	// connected device leaves an empty id.
	for (BluetoothDevice device : connectedDevices) {
	    paired.append("" + device.getAddress());
	}
	// huId is overwritten each time the service connects and is not cleared when it disconnects.
	UploadManager.huId = paired.toString();
    }

    public void onServiceDisconnected(int profile) {
	// The proxy is dropped here, so other code must null-check bluetoothA2dp.
	UploadManager.bluetoothA2dp = null;
    }
}
