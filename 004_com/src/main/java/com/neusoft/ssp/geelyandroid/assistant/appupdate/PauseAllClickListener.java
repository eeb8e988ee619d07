/*
 * Handles the bulk button of the download list. It reads DownloadConfig.statusIdle, relabels and
 * recolors the button, runs the matching bulk method on DownloadManageFragment, and shows a toast.
 * It works only through that fragment's static fields, so the fragment's view must exist. It never
 * changes statusIdle itself.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

import android.view.View;
import android.widget.Toast;

import com.neusoft.ssp.geelyandroid.assistant.R;
import com.neusoft.ssp.geelyandroid.assistant.data.DownloadConfig;

/**
 * 全部事件响应
 */
class PauseAllClickListener implements View.OnClickListener {

    final DownloadManageFragment owner;

    PauseAllClickListener (DownloadManageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 0 pauses every running task, and the label becomes txt_all_open in yellow.
        if (DownloadConfig.statusIdle == 0) {
            DownloadManageFragment.pauseAllText.setText(DownloadManageFragment.appContext.getResources().getString(R.string
                    .txt_all_open));
            DownloadManageFragment.pauseAllText.setTextColor(DownloadManageFragment.appContext.getResources().getColor(R.color
                    .yellow));
            DownloadManageFragment.pauseAllDownloads();
            Toast.makeText(DownloadManageFragment.appContext, "已全部暂停", Toast.LENGTH_SHORT).show();
        } else if (DownloadConfig.statusIdle == 2) {
            DownloadManageFragment.pauseAllText.setText(DownloadManageFragment.appContext.getResources().getString(R.string
                    .txt_all_retry));
            DownloadManageFragment.pauseAllText.setTextColor(DownloadManageFragment.appContext.getResources().getColor(R.color
                    .red));
            // 2 and 1 both call startPendingDownloads and differ only in label and toast. With 2
            // the label becomes txt_all_retry in red.
            DownloadManageFragment.startPendingDownloads(DownloadManageFragment.appContext);
            Toast.makeText(DownloadManageFragment.appContext, "已全部重试", Toast.LENGTH_SHORT).show();
        } else if (DownloadConfig.statusIdle == 1) {
            DownloadManageFragment.pauseAllText.setText(DownloadManageFragment.appContext.getResources().getString(R.string
                    .txt_all_pause));
            DownloadManageFragment.pauseAllText.setTextColor(DownloadManageFragment.appContext.getResources().getColor(R.color
                    .red));
            // Any statusIdle other than 0, 1 or 2 leaves the button and the downloads unchanged.
            DownloadManageFragment.startPendingDownloads(DownloadManageFragment.appContext);
            Toast.makeText(DownloadManageFragment.appContext, "已全部开始", Toast.LENGTH_SHORT).show();
        }
    }
}
