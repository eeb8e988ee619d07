/*
 * Bulk button handler for the update list. Depending on DownloadConfig.statusActive, it relabels
 * AppUpdateFragment's static updateAllButton, then either cancels downloads or persists the update
 * list through the owning fragment, and shows a toast. Values other than 0, 1 and 2 do nothing,
 * and statusActive itself is not changed here.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

import android.view.View;
import android.widget.Toast;

import com.neusoft.ssp.geelyandroid.assistant.R;
import com.neusoft.ssp.geelyandroid.assistant.data.DownloadConfig;

/**
 * 全部事件响应
 */
class StatusButtonClickListener implements View.OnClickListener {

    final AppUpdateFragment owner;

    StatusButtonClickListener (AppUpdateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (DownloadConfig.statusActive == 0) {
            // Resources and toasts use the owner's context, so the owner must hold one when the
            // click arrives.
            AppUpdateFragment.updateAllButton.setText(owner.context.getResources().getString(R.string.txt_all_pause));
            AppUpdateFragment.updateAllButton.setTextColor(owner.context.getResources().getColor(R.color.yellow));
            owner.cancelDownloads();
            Toast.makeText(owner.context, "已全部暂停", Toast.LENGTH_SHORT).show();
        } else if (DownloadConfig.statusActive == 1) {
            AppUpdateFragment.updateAllButton.setText(owner.context.getResources().getString(R.string.txt_all_update));
            AppUpdateFragment.updateAllButton.setTextColor(owner.context.getResources().getColor(R.color.red));
            // 1 and 2 make the same persistUpdateList call; only the label and the toast differ.
            owner.persistUpdateList();
            Toast.makeText(owner.context, "已全部更新", Toast.LENGTH_SHORT).show();
        } else if (DownloadConfig.statusActive == 2) {
            AppUpdateFragment.updateAllButton.setText(owner.context.getResources().getString(R.string.txt_all_retry));
            AppUpdateFragment.updateAllButton.setTextColor(owner.context.getResources().getColor(R.color.red));
            owner.persistUpdateList();
            Toast.makeText(owner.context, "已全部重试", Toast.LENGTH_SHORT).show();
        }
    }
}
