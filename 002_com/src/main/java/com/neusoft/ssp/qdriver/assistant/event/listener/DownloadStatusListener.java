package com.neusoft.ssp.qdriver.assistant.event.listener;

/**
 * DownloadStatusListener
 * <ul>
 * <strong>Note:</strong>
 * <li>本类用于对下载状态变化的监听，目前只有一个回调方法onDownloadStatusChanged。</li>
 * </ul>
 */
public interface DownloadStatusListener {
	/**
	 * 获得下载回调的方法
	 */
	void onDownloadStatusChanged();
}
