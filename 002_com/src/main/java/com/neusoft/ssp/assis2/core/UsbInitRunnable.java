package com.neusoft.ssp.assis2.core;

import android.content.Context;
import android.content.Intent;

import com.neusoft.hclink.aoa.ScmanagerServer;

/**
 * 成功连接USB后绑定线程
 * 
 * 
 */
class UsbInitRunnable implements Runnable {

    final LinkUtil linkUtil;

    UsbInitRunnable(LinkUtil link) {
        linkUtil = link;
    }

    public void run() {
        AssisLog.e("zhang", "thread before usbOn===" + linkUtil.usbOn);
        while (linkUtil.usbInitFlag) {
            AssisLog.e("zhang", "thread usbInitFlag===" + linkUtil.usbInitFlag);
            if (linkUtil.usbOn == 0) {
                AssisLog.e("zhang", "thread usbOn===" + linkUtil.usbOn);
                AssisLog.e("zhang", "thread context===" + linkUtil.context);
                Intent intent = new Intent(linkUtil.context, ScmanagerServer.class);
                AssisLog.e("zhang", "thread intent===" + intent);
                if (linkUtil.scmanagerServer == null) {
                    boolean result = linkUtil.context.getApplicationContext().bindService(intent, linkUtil.sc,
                            Context.BIND_AUTO_CREATE);
                    AssisLog.e("zhang", "thread bindservice result========" + result);
                }
                linkUtil.usbInitFlag = false;
                AssisLog.e("zhang", "thread bindservice usbInitFlag========" + linkUtil.usbInitFlag);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
