/*
 * Passes the end of a Bluetooth discovery scan to the Bluetooth link listener registered in
 * AssisApi. Other actions are ignored.
 */
package com.neusoft.ssp.assis2.core;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.neusoft.ssp.assis2.AssisApi;

/**
 * 扫描结束广播
 * 
 * 
 */
class SearchFinishedReceiver extends BroadcastReceiver{
    
    final LinkUtil linkUtil;

    /* package */SearchFinishedReceiver(LinkUtil link) {
        linkUtil = link;
    }

    public void onReceive(Context context, Intent intent) {
        String s = intent.getAction();
        if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(s)) {
            AssisLog.e("xy", "BluetoothAdapter.ACTION_DISCOVERY_FINISHED");
            // With no listener registered, the event is dropped.
            if (AssisApi.getBtLinkListener() != null) {
                AssisApi.getBtLinkListener().searchFinished();
            }
        }
    }
    
}
