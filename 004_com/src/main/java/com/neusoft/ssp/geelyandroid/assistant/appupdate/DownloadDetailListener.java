/*
 * Opens the app detail screen for a row of the download list. Though the callback is named remove,
 * it only builds an intent carrying the row position and starts the detail activity.
 */
package com.neusoft.ssp.geelyandroid.assistant.appupdate;

import android.content.Intent;

import com.neusoft.ssp.geelyandroid.assistant.RecommendDetail;
import com.neusoft.ssp.geelyandroid.assistant.adapter.ItemPositionListener;

class DownloadDetailListener implements ItemPositionListener {

    final DownloadManageFragment owner;

    DownloadDetailListener (DownloadManageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void remove(int position) {
        Intent intent = new Intent();
        intent.putExtra("flag", "download");
        intent.putExtra("position", position);

        // appContext is a static field set in DownloadManageFragment.onCreateView, so that view
        // must already exist when this runs.
        intent.setClass(DownloadManageFragment.appContext, RecommendDetail.class);
        owner.startActivity(intent);
    }
}
