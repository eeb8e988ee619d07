/*
 * Click listener that clears DownloadAdapter's selection by passing -1, which no list position can
 * equal, to setSelectedPosition.
 */
package com.neusoft.ssp.caandroidca.assistant.download;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    DismissClickListener(
            DownloadAdapter screenHost) {
        super();
        this.owner = screenHost;
    }
    @Override
    public void onClick(View v) {
        owner.setSelectedPosition(-1);
    }
    final DownloadAdapter owner;
}
