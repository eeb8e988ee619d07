package com.neusoft.ssp.qdriver.assistant.util;

import android.util.Log;

import com.neusoft.ssp.downloadfile.DownLoadListener;
import com.neusoft.ssp.downloadfile.bean.AppInfoBean;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

/**
 * Listener for the download-count report. Only the string success result changes any state.
 */
class DownloadUtilClosure3 implements DownLoadListener{

	final DownloadUtil downloadUtil;
	private final AppInfoBean appInfo;

	DownloadUtilClosure3(DownloadUtil downloadUtil, AppInfoBean appInfo) {
		this.downloadUtil = downloadUtil;
		this.appInfo = appInfo;
	}

	@Override
	public void onSuccess(String result) {
		// Increments the displayed download count locally. getAmount must be a numeric string, for
		// example "41" becomes "42".
		int amount = Integer.parseInt(appInfo.getAmount())+1;
		appInfo.setAmount(amount+"");
		RefreshUtil.notifyAllAdp();
	}

	@Override
	public void onSuccess(FirstJsonBean result) {
		Log.i("alex", "下载次数成功2："+result);
	}

	@Override
	public void onFailure(String result) {
		Log.i("alex", "下载次数失败："+result);
	}
    
}
