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
class LinkUtil$3 extends BroadcastReceiver{
    
    final LinkUtil this$0;

    /* package */LinkUtil$3(LinkUtil link) {
        this$0 = link;
    }

    public void onReceive(Context context, Intent intent) {
        String s = intent.getAction();
        if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(s)) {
            AssisLog.e("xy", "BluetoothAdapter.ACTION_DISCOVERY_FINISHED");
            if (AssisApi.getBtLinkListener() != null) {
                AssisApi.getBtLinkListener().searchFinished();
            }
        }
    }
    
}
