/*
 * Handles a tap on a download choice. It starts the download of the app it was built with through
 * its DownloadManager, then closes that manager's alertDialog.
 */
package com.neusoft.ssp.geelyandroid.assistant.download;

import android.view.View;

import com.neusoft.ssp.downloadfile.bean.AppInfoBean;

/*点击下载事件监听类*/
class AppClickListener implements View.OnClickListener {
	
	final DownloadManager owner;
	private final AppInfoBean downloadInfo;
	
	/**
	 * 构造方法，实例化对象.
	 * @param downloadManager 传入DownloadManager实例化对象
	 * @param bean 传入下载的apk信息实体
	 */
	AppClickListener(DownloadManager downloadManager, AppInfoBean bean) {
		this.owner = downloadManager;
		this.downloadInfo = bean;	
	}

	@Override
	public void onClick(View view) {
		owner.download(downloadInfo);
		owner.alertDialog.dismiss();
	}
}
