package com.neusoft.ssp.assis2.core;

import android.content.Context;
import android.content.Intent;

import com.neusoft.hclink.aoa.ScmanagerServer;

/**
 * 成功连接USB后绑定线程
 * 
 * 
 */
class LinkUtil$8 implements Runnable {

    final LinkUtil this$0;

    LinkUtil$8(LinkUtil link) {
        this$0 = link;
    }

    public void run() {
        AssisLog.e("zhang", "thread before usbOn===" + this$0.usbOn);
        while (this$0.usbInitFlag) {
            AssisLog.e("zhang", "thread usbInitFlag===" + this$0.usbInitFlag);
            if (this$0.usbOn == 0) {
                AssisLog.e("zhang", "thread usbOn===" + this$0.usbOn);
                AssisLog.e("zhang", "thread context===" + this$0.context);
                Intent intent = new Intent(this$0.context, ScmanagerServer.class);
                AssisLog.e("zhang", "thread intent===" + intent);
                if (this$0.scmanagerServer == null) {
                    boolean result = this$0.context.getApplicationContext().bindService(intent, this$0.sc,
                            Context.BIND_AUTO_CREATE);
                    AssisLog.e("zhang", "thread bindservice result========" + result);
                }
                this$0.usbInitFlag = false;
                AssisLog.e("zhang", "thread bindservice usbInitFlag========" + this$0.usbInitFlag);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
