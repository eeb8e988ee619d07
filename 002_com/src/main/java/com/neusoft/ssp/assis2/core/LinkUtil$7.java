package com.neusoft.ssp.assis2.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.neusoft.ssp.assis2.AssisApi;

/**
 * USB连接成功接收消息广播
 * 
 *
 */
/* package */class LinkUtil$7 extends BroadcastReceiver {
    final LinkUtil this$0;

    /* package */LinkUtil$7(LinkUtil link) {
        this$0 = link;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        AssisLog.e("hcxy", "onReceive start");
        if (action.equals("com.neusoft.hclink.humsg")) {
            AssisLog.e("hcxy", "receive...111111111111111" + System.currentTimeMillis());
            int dataSize = intent.getIntExtra("com.neusoft.hclink.humsg.datasize", 0);
            byte[] buffer = intent.getByteArrayExtra("com.neusoft.hclink.humsg.databuffer");
            AssisLog.e("hcxy", "receive...dataSize:" + dataSize);
            AssisLog.e("hcxy", "receive...buffer.length:" + buffer.length);
            AssisLog.e("hcxy", "receive...buffer.toString:" + buffer.toString());
            AssisLog.e("hcxy", "ProgressUtil.assisStub:" + ProgressUtil.assisStub);
            if (ProgressUtil.assisStub != null) {
                AssisLog.e("hcxy", "ProgressUtil.assisStub if in");
                ProgressUtil.assisStub.setReceiveData(buffer, buffer.length);
            }
        } else if (action.equals("com.neusoft.hclink.mirror")) {
            int status = intent.getIntExtra("com.neusoft.hclink.humsg.mirrorstatus", 0);
            AssisLog.e("zhang", "mirror status===" + status);
            if (AssisApi.getAppUseListener() != null) {
                AssisApi.getAppUseListener().notifyMirrprUse(status);
                
            }
        }
    }
}
