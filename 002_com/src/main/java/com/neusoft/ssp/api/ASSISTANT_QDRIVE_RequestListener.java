package com.neusoft.ssp.api;

/**
 * 专用监听器
 * 
 */
public interface ASSISTANT_QDRIVE_RequestListener {

	/**
	 * 通知：连接车机端
	 * 
	 * @param object
	 *            车机端返回数据的Object
	 */
	void notifyConnectBack(Object object);

	/**
	 * 通知：断开车机端
	 * 
	 * @param object
	 *            车机端返回数据的Object
	 */
	void notifyConnectExit(Object object);

	/**
	 * 通知：车机端返回退出数据
	 * 
	 * @param object
	 *            车机端返回数据的Object
	 */
	void notifyConnectQuit(Object object);

	/**
	 * 通知：车机端向手机发送AppList信息。
	 * 
	 * @param object
	 *            车机端返回数据的Object
	 */
	void notifyAppInfoList(Object object);

	/**
	 * 通知：车机端回传AppIcon
	 * 
	 * @param object
	 *            车机端返回数据的Object
	 */
	void notifyAppIconToCar(Object object);

	/**
	 * 通知：车机端回传App Jar
	 * 
	 * @param object
	 *            车机端返回数据的Object
	 */
	void notifyAppFileToCar(Object object);

	/**
	 * 通知：手机端打开App
	 * 
	 * @param object
	 *            车机端返回数据的Object
	 */
	void notifyAppOpen(Object object);

	/**
	 * 通知：wifi地址
	 * 
	 * @param object
	 *            车机端返回数据的Object
	 */
	void notifyWifiAddress(Object object);

	/**
	 * 通知：关闭手机端App
	 * 
	 * @param object
	 *            车机端返回数据的Object
	 */
	void notifyAppMlinkClose(Object object);

	/**
	 * 通知：车机端断开蓝牙连接
	 * 
	 * @param object
	 *            车机端返回数据的Object
	 */
	void notifyBTDisconnect(Object object);

	/**
	 * 通知：平台版本(C1)
	 * 
	 * @param object
	 *            车机端返回数据的Object
	 */
	void notifyPlayform(Object object);
}
