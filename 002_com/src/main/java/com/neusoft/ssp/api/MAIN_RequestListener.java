package com.neusoft.ssp.api;

/**
 * main database打开连接及APP请求的广播接口。
 *
*/
public interface MAIN_RequestListener {
	/**
	 * 获取平台名称请求
	 * 根据不同车型为自己马甲的品牌名称
	 */
	void notifyPlatform(String platform);

	/**
	 * 通知蓝牙地址请求
	 */
	void notifyGetBTAddress();

	/**
	 * 通知连接成功
	 */
	void notifyLinkSuccess();

	/**
	 * 通知连接等待
	 */
	void notifyLinkWait();

	/**
	 * 通知：连接HCLINK平台
	 */
	void notifyLinkSuccess(String dipsString);

	/**
	 * 通知：断开连接HCLINK平台
	 */
	void notifyLinkError();
}
