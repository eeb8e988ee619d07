/*
 * Click handler with an empty onClick; it stores the owning adapter but does not use it itself.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.view.View;

class DownloadListEmptyListener implements View.OnClickListener {
    DownloadListEmptyListener( DownloadAdapter owner) {
        this.owner = owner;
        
    }

    @Override
    public void onClick(View v) {
        // no op
    }

    final DownloadAdapter owner;    
}
