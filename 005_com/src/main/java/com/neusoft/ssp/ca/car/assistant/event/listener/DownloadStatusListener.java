package com.neusoft.ssp.ca.car.assistant.event.listener;

/**
 * @role 	下载状态监听器
 */
public interface DownloadStatusListener {
	/**
	 * @role	当下载状态发生改变时触发
	 */
	public void onDownloadStatusChanged();
}
