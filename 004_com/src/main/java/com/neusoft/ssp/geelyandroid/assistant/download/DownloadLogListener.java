/*
 * Receives the results of a download-count request and only writes them to the log under the tag
 * "dlcount". Failure logs the message, and the two success callbacks log either the raw string or
 * the parsed bean.
 */
package com.neusoft.ssp.geelyandroid.assistant.download;

import android.util.Log;

import com.neusoft.ssp.downloadfile.DownLoadListener;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

class DownloadLogListener implements DownLoadListener {
	
	final DownloadManager owner;
	DownloadLogListener(DownloadManager downloadManager) {
		this.owner = downloadManager;
	}
	
	@Override
	public void onFailure(String message) {
		Log.i("dlcount", "下载次数失败："+ message);
	}

	@Override
	public void onSuccess(FirstJsonBean bean) {
		Log.i("dlcount", "下载次数成功2："+ bean);
	}

	@Override
	public void onSuccess(String result) {
		Log.i("dlcount", "下载次数成功1："+ result);
	}
	
}
