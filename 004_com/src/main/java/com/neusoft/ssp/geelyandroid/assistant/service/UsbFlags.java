/*
 * Holds one static flag marking that the USB debugging prompt was handled.
 */
package com.neusoft.ssp.geelyandroid.assistant.service;

public class UsbFlags {

	public static boolean handled = false;
}
