/*
 * Logs the outcome of a download-count request: each of the three DownLoadListener callbacks
 * writes its string result, bean or failure text to the log under one tag and does nothing else.
 */
package com.neusoft.ssp.botai.assistant.util;

import android.util.Log;

import com.neusoft.ssp.downloadfile.DownLoadListener;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

class DownloadCountLogListener implements DownLoadListener {
	final DownloadUtil downloadUtil;

	DownloadCountLogListener(DownloadUtil downloadUtil) {

		this.downloadUtil = downloadUtil;
	}

	@Override
	public void onSuccess(String result) {

		Log.i("zhang", "下载次数成功1：" + result);
	}

	@Override
	public void onSuccess(FirstJsonBean jsondata) {
		Log.i("zhang", "下载次数成功2：" + jsondata);
	}

	@Override
	public void onFailure(String result) {
		Log.i("zhang", "下载次数失败：" + result);
	}
}
