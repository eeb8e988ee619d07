/*
 * Click handler whose onClick does nothing; it only keeps a reference to the adapter.
 */
package com.neusoft.ssp.geelyandroid.assistant.adapter;

import android.view.View;

class DownloadListNoOpListener implements View.OnClickListener {
    DownloadListNoOpListener(DownloadAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v){
    	
    }
    final DownloadAdapter owner;    
}
