package com.neusoft.ssp.api;

/**
 * 助手的监听器类
 *
 */
public interface ASSISTANT_RequestListener
{
	/**
	 * 当调用{@link SSP_ASSISTANT_API#replyAppInfoList replyAppInfoList},此方法将被回调<br>
	 * Called when calling {@link SSP_ASSISTANT_API#replyAppInfoList replyAppInfoList}<br>
	 * @param data 与请求一致的信息
	 */
	void notifyAppInfoList(Object data);
	/**
	 * 当调用{@link SSP_ASSISTANT_API#replyAppInfoDetailById replyAppInfoDetailById},此方法将被回调<br>
	 * Called when calling {@link SSP_ASSISTANT_API#replyAppInfoDetailById replyAppInfoDetailById}<br>
	 * @param data 与请求一致的信息
	 */
	void notifyAppInfoDetailById(Object data);
	/**
	 * 当调用{@link SSP_ASSISTANT_API#replyAppInfoImageById replyAppInfoImageById},此方法将被回调
	 * @param data 与请求一致的信息
	 */
	void notifyAppInfoImageById(Object data);
	/**
	 * 上传APP软件包，调用发送APP文件给中控的方法 {@link SSP_ASSISTANT_API#replyAppFileToCar replyAppFileToCar}后，此方法将会被回调
	 * @param data 与请求一致的信息
	 */
	void notifyAppFileToCar(Object data);
	/**
	 * 发送APP图标，调用发送APP图标给中控的方法 {@link SSP_ASSISTANT_API#replyAppIconToCar replyAppIconToCar}后，此方法将会被回调
	 * @param data 与请求一致的信息
	 */
	void notifyAppIconToCar(Object data);
}
