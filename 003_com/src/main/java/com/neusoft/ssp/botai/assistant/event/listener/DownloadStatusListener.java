package com.neusoft.ssp.botai.assistant.event.listener;

/**
 * @title: DownloadStatusListener <br>
 * @description: refresh download list  <br>
 * 
 */

public interface DownloadStatusListener {
	/**
	 * Called with no arguments, so a listener has to re-read the download state itself.
	 */
	public void onDownloadStatusChanged();
}
