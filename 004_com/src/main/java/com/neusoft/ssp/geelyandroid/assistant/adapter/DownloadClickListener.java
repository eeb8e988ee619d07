/*
 * Starts the first download for a row with no entry in the shared download map. It builds an entry
 * at status 5, registers it, adds the app to the shared system app list, saves the entry and
 * passes the app to the download manager.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.view.View;

import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.data.DownloadApp;
import com.neusoft.ssp.geelyandroid.assistant.database.AppDatabase;
import com.neusoft.ssp.geelyandroid.assistant.download.DownloadStatusHelper;

class DownloadClickListener implements View.OnClickListener {
	final RecommendAdapter adapter;
	private final int position;

	DownloadClickListener(RecommendAdapter adapter, int position) {
		this.adapter=adapter;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		//初始化一个正在准备下载的DownloadApp
		DownloadApp task=new DownloadApp();
		task.setStatus(5);
		DownloadStatusHelper.refreshViews();
		//设置应用ID
		task.setAppId(adapter.appList.get(position).getAppId());
		// The size must be a numeric string because the adapter parses it with Long.parseLong when
		// it draws the row.
		task.setDownloadSize("0");
		//将任务添加到下载列表中
		AppGlobals.downloadAppMap.put(adapter.appList.get(position).getAppId(), task);
		AppGlobals.systemApps.add(adapter.appList.get(position));
		//保存下载任务
		AppDatabase.getInstance(adapter.context).saveDownloadTask(task);
		adapter.downloadManager.download(adapter.appList.get(position));
	}

}
