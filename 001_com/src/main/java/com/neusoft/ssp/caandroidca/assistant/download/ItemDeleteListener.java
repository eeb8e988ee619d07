/*
 * Click handler that passes the RecommendAdapter app at its fixed position to the download
 * controller's showIncompleteIfMissing.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

import android.view.View;


/**
 * 功能描述：item删除监听
 *
 * @className ItemDeleteListener
 */
class ItemDeleteListener implements View.OnClickListener {

    final RecommendAdapter owner;

    private final int position;

    ItemDeleteListener(final RecommendAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The app is looked up at click time, not when the listener was built.
        owner.downloadController.showIncompleteIfMissing(
                owner.apps.get(this.position));
    }
}
