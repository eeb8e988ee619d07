/*
 * Static holders for the connected Bluetooth device and two lists of string-keyed maps, all
 * starting null.
 */
package com.neusoft.ssp.assis2.state;

import android.bluetooth.BluetoothDevice;

import java.util.HashMap;
import java.util.List;

/**
 * 全局共享的会话状态
 */
public class SessionState {
    public static BluetoothDevice connectedDevice = null;
    public static List<HashMap<String, Object>> appList = null;
    public static List<HashMap<String, Object>> cachedAppList = null;
}
