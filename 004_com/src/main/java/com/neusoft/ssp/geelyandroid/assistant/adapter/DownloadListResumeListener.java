/*
 * Click handler that sets status 1 on the row's task, saves the task, cancels any registered
 * download handler and refreshes status views. It does not start a new download itself.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.view.View;

import com.neusoft.ssp.geelyandroid.assistant.data.AppGlobals;
import com.neusoft.ssp.geelyandroid.assistant.database.AppDatabase;
import com.neusoft.ssp.geelyandroid.assistant.download.DownloadStatusHelper;

class DownloadListResumeListener implements View.OnClickListener {
	private final int position;

    DownloadListResumeListener(DownloadAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
		// The status is changed before the save, so the stored record carries status 1.
		AppGlobals.downloadAppMap.get(owner.appList.get(position).getAppId()).setStatus(1);
		AppDatabase.getInstance(owner.context).saveDownloadTask(AppGlobals.downloadAppMap.get(owner.appList.get(position).getAppId()));
		// The handler map may have no entry for this id, so cancel runs only when one exists.
		if (AppGlobals.downloadHandlers.get(owner.appList.get(position).getAppId())!=null) {
			AppGlobals.downloadHandlers.get(owner.appList.get(position).getAppId()).cancel();
		}
		DownloadStatusHelper.refreshViews();
    }

    final DownloadAdapter owner;    
}
