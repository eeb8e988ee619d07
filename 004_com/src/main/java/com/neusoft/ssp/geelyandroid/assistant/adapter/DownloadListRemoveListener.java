/*
 * Click handler that forwards removal of its captured position to the adapter's
 * ItemPositionListener and then sets the selection to -1.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.view.View;

class DownloadListRemoveListener implements View.OnClickListener { 
	private final int position;

    DownloadListRemoveListener(DownloadAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
    	owner.listener.remove(position);
    	// Reset only after removal, so no stale selected row remains.
    	owner.setSelected(-1);
    }

    final DownloadAdapter owner;    
}
