package com.neusoft.ssp.qdriver.assistant.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.neusoft.ssp.qdriver.assistant.accountfragment.AccountFragmentDownload;
import com.neusoft.ssp.qdriver.assistant.dao.Dao;
import com.neusoft.ssp.qdriver.assistant.entity.Config;
import com.neusoft.ssp.qdriver.assistant.entity.Constants;
import com.neusoft.ssp.qdriver.assistant.entity.DownloadTaskInfo;
import com.neusoft.ssp.qdriver.assistant.util.RefreshUtil;

/**
 * 车机对下载任务的请求 (暂停, 取消) 以广播发出时所用的动作; AssisCheryService 注册此接收器,
 * 它像下载列表的按钮一样暂停任务 (状态1, 停止传输) 或删除任务及其文件
 */
public class ChatService extends BroadcastReceiver {
	public static final String PAUSEDOWNLOAD_ACTION = "com.neusoft.ssp.qdriver.assistant.PAUSEDOWNLOAD";
	public static final String STOPDOWNLOAD_ACTION = "com.neusoft.ssp.qdriver.assistant.STOPDOWNLOAD";

	@Override
	public void onReceive(Context context, Intent intent) {
		String appId = intent.getStringExtra("appId");
		DownloadTaskInfo task = appId == null ? null : Config.DownloadTaskMap.get(appId);
		if (task == null) {
			return;
		}
		if (PAUSEDOWNLOAD_ACTION.equals(intent.getAction())) {
			task.setStatus(Constants.PAUSE);
			Dao.getInstance(context).insertOrUpdateDownloadApp(task);
			if (Config.HttpHandlerMap.get(appId) != null) {
				Config.HttpHandlerMap.get(appId).cancel();
			}
			RefreshUtil.notifyAllAdp();
		} else if (STOPDOWNLOAD_ACTION.equals(intent.getAction())) {
			for (int i = 0; i < Config.DownloadAppInfoList.size(); i++) {
				if (appId.equals(Config.DownloadAppInfoList.get(i).getAppId())) {
					AccountFragmentDownload.delDownloadTask(i);
					break;
				}
			}
		}
	}
}
