package com.neusoft.ssp.api;

/**
 * 助手的监听器类
 *
 */
public interface CA_ASSISTANT_RequestListener
{
	/**
	 * 当调用{@link CA_ASSISTANT_API#replyAppInfoList replyAppInfoList},此方法将被回调<br>
	 * Called when calling {@link CA_ASSISTANT_API#replyAppInfoList replyAppInfoList}<br>
	 * @param data 与请求一致的信息
	 */
	void notifyAppInfoList(Object data);
	/**
	 * 上传APP软件包，调用发送APP文件给中控的方法 {@link CA_ASSISTANT_API#replyAppFileToCar replyAppFileToCar}后，此方法将会被回调
	 * @param data 与请求一致的信息
	 */
	void notifyAppFileToCar(Object data);
	/**
	 * 发送APP图标，调用发送APP图标给中控的方法 {@link CA_ASSISTANT_API#replyAppIconToCar replyAppIconToCar}后，此方法将会被回调
	 * @param data 与请求一致的信息
	 */
	void notifyAppIconToCar(Object data);
}
