package com.neusoft.ssp.api;

/**
 * 专用监听器
 */
public interface ASSISTANT_GAC_RequestListener {
	/**
	 * 通知：连接车机端
	 *
	 */
	void notifyConnectBack(Object object);

	/**
	 * 通知：断开车机端
	 *
	 */
	void notifyConnectExit(Object object);

	/**
	 * 通知：车机端返回退出数据
	 *
	 */
	void notifyConnectQuit(Object object);

	/**
	 * 通知：车机端向手机发送AppList信息。
	 *
	 */
	void notifyAppInfoList(Object object);

	/**
	 * 通知：车机端回传AppIcon
	 *
	 */
	void notifyAppIconToCar(Object object);

	/**
	 * 通知：车机端回传App Jar
	 *
	 */
	void notifyAppFileToCar(Object object);

	/**
	 * 通知：手机端打开App
	 *
	 */
	void notifyAppOpen(Object object);

	/**
	 * 通知：wifi地址
	 *
	 */
	void notifyWifiAddress(Object object);

	/**
	 * 通知：关闭手机端App
	 *
	 */
	void notifyAppMlinkClose(Object object);

	/**
	 * 通知：车机端断开蓝牙连接
	 *
	 */
	void notifyBTDisconnect(Object object);
	
}
