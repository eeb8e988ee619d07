/*
 * Holds one static flag that UsbBroadcastReceiver sets and clears.
 */
package com.neusoft.ssp.qdriver.assistant.service;

/**
 * usb 调试默认共通操作类
 */
public class CommonLib {
    public static boolean isOpened=false;
}
