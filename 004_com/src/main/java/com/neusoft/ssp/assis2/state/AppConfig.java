/*
 * Mutable static settings shared across the app; a non-null wifiAddress is added as the bindAction
 * extra on the launch intents built in AssisDataHandler.
 */
package com.neusoft.ssp.assis2.state;

import java.util.UUID;

/**
 * 全局共享的配置信息
 */
public class AppConfig {
	public static String wifiAddress = null;
	
	/**
	 * SPP串口服务的UUID
	 */
	public static final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	
	public static String lastMessage = "";

	/**
	 * 平台名称
	 */
	public static String platformName = "wince";
	
	/**
	 * 代表空值的文本
	 */
	public static String nullText = "null";
}
