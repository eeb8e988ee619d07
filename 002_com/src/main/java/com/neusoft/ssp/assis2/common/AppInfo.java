package com.neusoft.ssp.assis2.common;

import android.bluetooth.BluetoothDevice;

import java.util.HashMap;
import java.util.List;

/**
 * APP共通信息
 */
public class AppInfo {

    /**已经搜索到的设备列表*/
    public static List<HashMap<String, Object>> deviceList = null;
    
    /**已绑定的设备列表*/
    public static List<HashMap<String, Object>> bondedDeviceList = null;
    
    /*目标设备*/
    public static BluetoothDevice mDevice;
    
}
