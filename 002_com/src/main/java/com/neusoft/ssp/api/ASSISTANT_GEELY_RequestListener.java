package com.neusoft.ssp.api;

/**
 * 专用监听器
 */
public interface ASSISTANT_GEELY_RequestListener {
	/**
	 * 通知：平台版本(C1)
	 * @param object 车机端返回数据的Object
	 */
	void notifyPlayform(Object object);

	/**
	 * 通知：车机端向手机端发送BT MAC address,BT Name
	 * @param object 车机端返回数据的Object
	 */
	void notifyCarBTAddress(Object object, String BT_address, String BT_name);

	/**
	 * 通知：车机端向手机发送AppList信息。
	 * @param object 车机端返回数据的Object
	 */
	void notifyAppInfoList(Object object);

	/**
	 * 通知：车机端回传AppIcon
	 * @param object 车机端返回数据的Object
	 */
	void notifyAppIconToCar(Object object);

	/**
	 * 通知：车机端回传App Jar
	 * @param object 车机端返回数据的Object
	 */
	void notifyAppFileToCar(Object object);

	/**
	 * 通知：手机端打开App
	 * @param object 车机端返回数据的Object
	 */
	void notifyAppOpen(Object object);

	/**
	 * 通知：关闭手机端App
	 * @param object 车机端返回数据的Object
	 */
	void notifyAppMlinkClose(Object object);

	/**
	 * 通知：车机端断开连接
	 * @param object 车机端返回数据的Object
	 */
	void notifyConnectExit(Object object);
}
